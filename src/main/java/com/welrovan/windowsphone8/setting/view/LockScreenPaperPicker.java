/*
 * Builds a page that shows lock-screen papers (paperType other than 1) or desktop wallpapers
 * (paperType 1) in a grid, and handles picking and cropping a custom image. papers and
 * selectedPath are shared state: loadPapers and loadSelectedPath fill them, PaperGridAdapter
 * renders them, and the click listeners pass papers to the detail screen. The screen's shorter and
 * longer sides are measured once in the constructor and size the grid cells, the bitmap loads and
 * the crop aspect. A picked image arrives as request 24 and is forwarded to CropImage, and its
 * result under request 25 records the new background and refreshes the list.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talnotor.screenlock.settings.LockSettings;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.crop.CropImage;
import com.welrovan.windowsphone8.setting.LockScreenPaperPickAct;
import com.welrovan.windowsphone8.setting.model.LaunchItem;
import com.welrovan.windowsphone8.view.PullToRefreshGridView;
import com.welrovan.windowsphone8.view.RefreshMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LockScreenPaperPicker implements ThemePage {
	LockScreenPaperPickAct activity;
	private LinearLayout[] tabViews;
	private PullToRefreshGridView gridView;
	private View rootView;
	/**
	 * Shared with PaperGridAdapter and both click listeners; it is created as an ArrayList, which
	 * is what lets the listeners pass it as a Serializable extra.
	 */
	List<LaunchItem> papers = new ArrayList<LaunchItem>();
	private PaperGridAdapter adapter;
	int paperType;
	/**
	 * The key of the current background; the adapter marks the row whose key equals it.
	 */
	String selectedPath = "";
	private LockSettings lockConfig;

	public LockScreenPaperPicker(LockScreenPaperPickAct act, int types) {
		this.activity = act;
		paperType = types;
		lockConfig = new LockSettings(act);
		// The screen sides must be measured before createContentView runs, because createGridView
		// derives the cell sizes from minSize and maxSize.
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		minSize = Math.min(dm.widthPixels, dm.heightPixels);
		maxSize = Math.max(dm.widthPixels, dm.heightPixels);
		rootView = createContentView();
		tabViews = new LinearLayout[1];
		tabViews[0] = activity.createTabView(activity
				.getString(R.string.icon_from_2), new int[] {
				R.drawable.mb_b_phone, R.drawable.mb_w_phone });
		// The single side tab is built from two drawables and opens PickPaperClickListener with
		// this picker as its owner.
		tabViews[0].setOnClickListener(new PickPaperClickListener(this));
	}

	private PullToRefreshGridView createGridView(int numcolumns) {
		gridSpacing = (int) DensityUtils.dpToPx(activity, 10.0F);
		int realWidth = minSize;
		// wallpapers span two screens, so they use one column less
		if (paperType == 1) {
			numcolumns--;
			realWidth *= 2;
		}
		// With minSize 720, maxSize 1280 and 20px spacing, lock papers get columnWidth (720-60)/3
		// = 220 and itemHeight 1280*220/720 = 391. Wallpapers drop to 2 columns with realWidth
		// 1440, which gives 340 and 302. Integer division truncates both results.
		columnWidth = (minSize - gridSpacing * numcolumns) / numcolumns;
		itemHeight = maxSize * columnWidth / realWidth;
		PullToRefreshGridView gridView = new PullToRefreshGridView(activity);
		gridView.setNumColumns(numcolumns);
		gridView.setHorizontalSpacing(gridSpacing);
		gridView.setVerticalSpacing(gridSpacing);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setFadingEdgeLength(0);
		gridView.setScrollBarStyle(GridView.SCROLLBARS_OUTSIDE_OVERLAY);
		return gridView;
	}

	/**
	 * Cell geometry written by createGridView and read by PaperGridAdapter for each row's layout
	 * parameters.
	 */
	int gridSpacing;
	int itemHeight;
	int minSize, maxSize;
	int columnWidth;

	private View createContentView() {
		gridView = createGridView(3);
		// Pull-to-refresh is switched off, so the view acts as a plain grid.
		gridView.setMode(RefreshMode.DISABLED);
		adapter = new PaperGridAdapter(this);
		gridView.setAdapter(adapter);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(gridView, DensityUtils.createLinearParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		return root;
	}

	private void loadPapers() {
		// The list is rebuilt from scratch on each call, starting with downloaded papers of the
		// current type.
		papers.clear();
		papers.addAll(ThemeFiles.loadDownloaded(paperType));
		if (paperType != 1) {
			File dest = new File(activity.getFilesDir(), "lockbg");
			// The private lockbg file is listed, with priority 0, only when it exists and is the
			// configured lock background.
			if (dest.exists()
					&& lockConfig.getLockBackground().equals(
							dest.getAbsolutePath())) {
				LaunchItem item = new LaunchItem();
				item.setPriority(0);
				item.setPackageName(dest.getName());
				item.setClassName(dest.getAbsolutePath());
				item.setKey(dest.getAbsolutePath());
				// Any entry equal to it is removed before the append, so the file appears once and
				// ends up after the downloaded papers.
				if (papers.contains(item)) {
					papers.remove(item);
				}
				papers.add(item);
			}

			try {
				// User PNGs in the lockscreen folder of the data directory get priorities -1000,
				// -1001 and so on, in listing order; an exception leaves out the remaining files
				// but keeps those already added.
				File userdir = new File(DirectoryManager.datDir + "lockscreen");
				if (userdir.isDirectory()) {
					File[] allfiles = userdir.listFiles(new PngFileFilter(this));
					if (allfiles != null && allfiles.length != 0) {
						String userpaper = ThemeFiles.loadLockScreen();
						for (int i = 0; i < allfiles.length; i++) {
							// When the selection is the lockbg file, the user file equal to
							// ThemeFiles.loadLockScreen() is not listed; this depends on
							// loadSelectedPath having run first.
							if (selectedPath.endsWith("lockbg")
									&& allfiles[i].getAbsolutePath().equals(
											userpaper))
								continue;
							LaunchItem item = new LaunchItem();
							item.setPriority(-1000 - i);
							item.setPackageName("");
							item.setClassName(allfiles[i].getAbsolutePath());
							item.setKey(allfiles[i].getAbsolutePath());
							papers.add(item);
						}
					}
				}
			} catch (Exception ex) {
			}
			try {
				String[] assets = activity.getResources().getAssets()
						.list("lockscreen");
				for (int i = 0; i < assets.length; i++) {
					LaunchItem item = new LaunchItem();
					// Bundled lock-screen assets get priorities -1, -2 and so on. The title is the
					// name without its extension, so "blue.jpg" becomes "blue", and the key is the
					// asset path "lockscreen/blue.jpg".
					item.setPriority(-1 - i);
					item.setPackageName(assets[i].substring(0,
							assets[i].lastIndexOf(".")));
					item.setClassName("lockscreen" + File.separator + assets[i]);
					item.setKey("lockscreen" + File.separator + assets[i]);
					papers.add(item);
				}
			} catch (IOException e) {
			}
		} else {
			try {
				String[] assets = activity.getResources().getAssets()
						.list("wallpaper");
				for (int i = 0; i < assets.length; i++) {
					LaunchItem item = new LaunchItem();
					// Wallpaper assets get priorities -100, -101 and so on, with keys such as
					// "wallpaper/x.jpg".
					item.setPriority(-100 - i);
					item.setPackageName(assets[i].substring(0,
							assets[i].lastIndexOf(".")));
					item.setClassName("wallpaper" + File.separator + assets[i]);
					item.setKey("wallpaper" + File.separator + assets[i]);
					papers.add(item);
				}
			} catch (IOException e) {
			}
		}
	}

	private void loadSelectedPath() {
		if (paperType != 1) {
			selectedPath = lockConfig.getLockBackground();
			// A null lock background counts as "none", and "none" becomes the default lock paper,
			// so the adapter's comparison against item keys has a value to match.
			if (selectedPath == null) {
				selectedPath = "none";
			}
			if ("none".equals(selectedPath)) {
				selectedPath = BitmapUtils.DEFAULT_LOCK_PAPER;
			}
		} else {
			selectedPath = lockConfig.getWallpaper();
			// For wallpapers only "none" is mapped, to a key in the same "wallpaper/..." form as
			// the asset entries.
			if ("none".equals(selectedPath)) {
				selectedPath = "wallpaper/default.jpg";
			}
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are reported as not handled.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return false;
		}
		// 24 is a picked image; it is sent to cropping at the screen's portrait ratio into
		// files/lockbg (files/deskbg and the wallpaper for desktop papers), returning as 25.
		if (requestCode == 24) {
			Uri uri = data.getData();

			Intent localIntent2 = new Intent(activity, CropImage.class);

			localIntent2.putExtra("aspectX", minSize);
			localIntent2.putExtra("aspectY", maxSize);
			localIntent2.putExtra("noFaceDetection", true);
			localIntent2.setData(uri);
			localIntent2.putExtra("setWallpaper", paperType == 1);
			File dest = new File(activity.getFilesDir(), paperType == 1 ? "deskbg" : "lockbg");
			localIntent2.putExtra("output",
					Uri.parse(dest.getAbsolutePath()));
			activity.startActivityForResult(localIntent2, 25);
			return true;
		} else if (requestCode == 25 && paperType == 1) {
			// the crop has set the desktop wallpaper
			lockConfig.setWallpaper(new File(activity.getFilesDir(), "deskbg").getAbsolutePath());
			return true;
		} else if (requestCode == 25) {
			// Request 25 also comes back from the detail screen opened by the grid's click
			// listeners; in either case the list changes only if files/lockbg exists.
			File dest = new File(activity.getFilesDir(), "lockbg");
			if (dest.exists()) {
				lockConfig.setLockBackground(dest.getAbsolutePath());
				// lockbg keeps the same path after each new crop, so the cache is cleared to keep
				// a bitmap cached under that path from being shown again.
				BitmapCache.clearCache();
				LaunchItem item = new LaunchItem();
				item.setPriority(0);
				item.setPackageName(dest.getName());
				item.setClassName(dest.getAbsolutePath());
				item.setKey(dest.getAbsolutePath());
				if (papers.contains(item)) {
					papers.remove(item);
				}
				papers.add(item);
				adapter.notifyDataSetChanged();
			}
			return true;
		}
		return false;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public boolean consumesBack() {
		return false;
	}

	@Override
	public void onShow() {
		// loadSelectedPath must run before loadPapers, which reads selectedPath to decide whether
		// to skip the user's lock image.
		loadSelectedPath();
		loadPapers();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public LinearLayout[] getSideViews() {
		return tabViews;
	}

	@Override
	public void loadContent() {
		// Performs the same refresh as onShow.
		loadSelectedPath();
		loadPapers();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
