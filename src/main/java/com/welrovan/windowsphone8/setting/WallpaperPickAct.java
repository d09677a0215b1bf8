/*
 * Shows three tiles for the desktop, lock screen and live wallpapers, each with a scaled preview,
 * and sends their taps to pickers. notifyLauncherActivity builds the page through initViews and
 * bindViews. bindViews loads the type-1 item list, resolves the current key and finds the preview
 * by that key, so those steps must run in that order. onActivityResult handles the returns: 118
 * and 119 update the live tile and save type 2, 120 and 121 crop an image into the lockbg file,
 * and 128 reloads both static tiles.
 */
package com.welrovan.windowsphone8.setting;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.talnotor.screenlock.settings.LockSettings;
import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.BitmapLoader;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.crop.CropImage;
import com.welrovan.windowsphone8.setting.model.LaunchItem;
import com.welrovan.windowsphone8.settings.LauncherSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class WallpaperPickAct extends ViewPageAct implements View.OnClickListener {
	private View rootView2;

	ImageView deskWallpaperView;
	// 锁屏壁纸
	private ImageView lockscreenWallpaperView;
	// 动态壁纸
	private ImageView dynWallpaperView;

	private TextView deskWallpaperText;
	private TextView lockscreenWallpaperText;
	private TextView dynWallpaperText;
	private TextView deskSelectedText;
	private TextView lockscreenSelectedText;
	private TextView dynSelectedText;

	// 显示高宽
	private int screenShortSide;
	private int screenLongSide;
	// 略缩图显示高宽
	private int thumb_width;
	private int thumb_height;

	private DisplayMetrics dm;
	private LauncherSettings mWPSetting;
	private LockSettings mLockScreenSettings;
	private WallpaperManager mWpManager;
	private WallpaperInfo mWallInfo;
	/**
	 * Items of the type last loaded by loadWallpaperItems; loadPreviewBitmap searches this list.
	 */
	private List<LaunchItem> mWallpapers = new ArrayList<LaunchItem>();
	/**
	 * Key of the current wallpaper, set by loadCurrentWallpaperPath and matched against item keys.
	 */
	private String mWallpaper;

	/**
	 * Returns the given live wallpaper's thumbnail, dithered. With none set, installed wallpaper
	 * services are sorted by label, and the first whose info parses and whose thumbnail loads
	 * supplies the image. Returns null when no service is found or none yields a thumbnail.
	 */
	private Drawable getWallChoice(WallpaperInfo info) {
		Drawable draw = null;
		PackageManager pm = getPackageManager();

		if (info != null) {
			draw = info.loadThumbnail(pm);
			if (draw != null) {
				draw.setDither(true);
			}
		} else {
			Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE, null);
			List<ResolveInfo> list = pm.queryIntentServices(intent,
					PackageManager.GET_META_DATA);

			if (list == null || list.size() < 1) {
				return null;
			}

			Collections.sort(list, new LabelComparator(this, pm));

			for (int i = 0; i < list.size(); i++) {
				WallpaperInfo tmpInfo = null;
				try {
					tmpInfo = new WallpaperInfo(this, list.get(i));
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (tmpInfo != null) {
					// Running out of memory on one thumbnail leaves draw null, so the loop moves
					// on to the next service.
					try {
						draw = tmpInfo.loadThumbnail(pm);
					} catch (OutOfMemoryError e) {
					}
					if (draw != null) {
						draw.setDither(true);
						return draw;
					}
				}
			}
		}
		return draw;
	}

	/**
	 * Converts dp to whole pixels using dm, so dm must be set before bindViews calls this; 2 dp at
	 * density 3 gives 6 px.
	 */
	private int dp2px(int dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, dm);
	}

	/**
	 * Creates what the rest of the class reads: the page view, the settings stores, the display
	 * and thumbnail sizes and the wallpaper manager. bindViews runs last because it needs all of
	 * them.
	 */
	private void initViews() {
		rootView2 = LayoutInflater.from(this).inflate(
				R.layout.act_pick_wallpaper_wp8, null);
		rootView2.setBackgroundColor(backgroundColor);
		mWPSetting = new LauncherSettings(this);
		mLockScreenSettings = new LockSettings(this);

		dm = getResources().getDisplayMetrics();
		screenShortSide = Math.min(dm.widthPixels, dm.heightPixels);
		screenLongSide = Math.max(dm.widthPixels, dm.heightPixels);
		// 缩放比例
		int scale = 5;
		// Thumbnails are a fifth of each side; for example, a 1080 by 1920 screen gives 216 by
		// 384.
		thumb_width = screenShortSide / scale;
		thumb_height = screenLongSide / scale;

		mWpManager = WallpaperManager.getInstance(this);
		bindViews();
	}

	/**
	 * Rebuilds mWallpapers for one type, downloaded items first. Type 1 then adds the wallpaper
	 * asset folder. Any other type adds the lockscreen assets, plus the lockbg file when it is the
	 * saved lock background. An asset listing that throws keeps only the items added before it.
	 */
	private void loadWallpaperItems(int wallpaperType) {
		mWallpapers.clear();
		mWallpapers.addAll(ThemeFiles.loadDownloaded(wallpaperType));
		if (wallpaperType != 1) {
			try {
				String[] files = getResources().getAssets().list("lockscreen");
				for (int i = 0; i < files.length; i++) {
					LaunchItem wallpaper = new LaunchItem();
					wallpaper.setPriority(-1 - i);
					// Each asset name must contain a dot; the text before the last dot becomes the
					// package name, so sea.jpg gives sea.
					wallpaper.setPackageName(files[i].substring(0,
							files[i].lastIndexOf(".")));
					wallpaper.setClassName("lockscreen" + File.separator
							+ files[i]);
					wallpaper
							.setKey("lockscreen" + File.separator + files[i]);
					mWallpapers.add(wallpaper);
				}
			} catch (IOException e1) {
			}
			// The cropped lock image gets priority 0 and is listed only while it exists and is the
			// saved lock background.
			File lockbg = new File(getFilesDir(), "lockbg");
			if (lockbg.exists()
					&& mLockScreenSettings.getLockBackground().equals(
							lockbg.getAbsolutePath())) {
				LaunchItem wallpaper = new LaunchItem();
				wallpaper.setPriority(0);
				wallpaper.setPackageName(lockbg.getName());
				wallpaper.setClassName(lockbg.getAbsolutePath());
				wallpaper.setKey(lockbg.getAbsolutePath());
				// An equal item already in the list is removed first, so the file appears once, at
				// the end.
				if (mWallpapers.contains(wallpaper)) {
					mWallpapers.remove(wallpaper);
				}
				mWallpapers.add(wallpaper);
			}
		} else {
			try {
				String[] files = getResources().getAssets().list("wallpaper");
				for (int i = 0; i < files.length; i++) {
					LaunchItem wallpaper = new LaunchItem();
					wallpaper.setPriority(-100 - i);
					wallpaper.setPackageName(files[i].substring(0,
							files[i].lastIndexOf(".")));
					wallpaper.setClassName("wallpaper"
							+ File.separator + files[i]);
					wallpaper.setKey("wallpaper"
							+ File.separator + files[i]);
					mWallpapers.add(wallpaper);
				}
			} catch (IOException e1) {
			}
		}
	}

	/**
	 * Looks up the tile views, sizes and styles them, routes their taps to this activity and fills
	 * each preview. The selected label goes on the live tile when a live wallpaper is set, and on
	 * the desktop tile otherwise.
	 */
	private void bindViews() {
		deskWallpaperView = (ImageView) rootView2
				.findViewById(R.id.desk_wallpaper_iv);
		lockscreenWallpaperView = (ImageView) rootView2
				.findViewById(R.id.lockscreen_wallpaper_iv);
		dynWallpaperView = (ImageView) rootView2
				.findViewById(R.id.dyn_wallpaper_iv);

		deskWallpaperText = (TextView) rootView2
				.findViewById(R.id.desk_wallpaper_tv);
		lockscreenWallpaperText = (TextView) rootView2
				.findViewById(R.id.lockscreen_wallpaper_tv);
		dynWallpaperText = (TextView) rootView2
				.findViewById(R.id.dyn_wallpaper_tv);

		deskSelectedText = (TextView) rootView2
				.findViewById(R.id.desk_wallpaper_selected_tv);
		lockscreenSelectedText = (TextView) rootView2
				.findViewById(R.id.lockscreen_wallpaper_selected_tv);
		dynSelectedText = (TextView) rootView2
				.findViewById(R.id.dyn_wallpaper_selected_tv);

		// The list is loaded before the key is resolved, since loadPreviewBitmap matches that key
		// against the list.
		loadWallpaperItems(1);
		loadCurrentWallpaperPath(1);

		mWallInfo = mWpManager.getWallpaperInfo();
		if (mWallInfo == null) {
			deskSelectedText.setVisibility(View.VISIBLE);
			dynSelectedText.setVisibility(View.GONE);
		} else {
			deskSelectedText.setVisibility(View.GONE);
			dynSelectedText.setVisibility(View.VISIBLE);
		}

		// The 2 dp padding shows the background color as a frame around each tile image.
		int padding = dp2px(2);
		FrameLayout.LayoutParams params_wallpaper = new FrameLayout.LayoutParams(
				thumb_width, thumb_height);
		FrameLayout.LayoutParams params_wallpaper_text = new FrameLayout.LayoutParams(
				thumb_width, LayoutParams.MATCH_PARENT, Gravity.BOTTOM);

		deskWallpaperView.setLayoutParams(params_wallpaper);
		deskWallpaperView.setPadding(padding, padding, padding, padding);
		deskWallpaperView.setBackgroundColor(getBackgroundColor());
		deskWallpaperText.setTextColor(textColor);

		lockscreenWallpaperView.setLayoutParams(params_wallpaper);
		lockscreenWallpaperView.setPadding(padding, padding, padding, padding);
		lockscreenWallpaperView.setBackgroundColor(getBackgroundColor());
		lockscreenWallpaperText.setTextColor(textColor);

		dynWallpaperView.setLayoutParams(params_wallpaper);
		dynWallpaperView.setPadding(padding, padding, padding, padding);
		dynWallpaperView.setBackgroundColor(getBackgroundColor());
		dynWallpaperText.setTextColor(textColor);

		deskSelectedText.setLayoutParams(params_wallpaper_text);
		lockscreenSelectedText.setLayoutParams(params_wallpaper_text);
		dynSelectedText.setLayoutParams(params_wallpaper_text);

		rootView2.findViewById(R.id.desk_wallpaper_linear).setOnClickListener(
				this);
		rootView2.findViewById(R.id.lockscreen_wallpaper_linear)
				.setOnClickListener(this);
		rootView2.findViewById(R.id.dyn_wallpaper_linear).setOnClickListener(
				this);

		Bitmap bitmap = loadPreviewBitmap();
		if (bitmap != null) {
			deskWallpaperView.setImageBitmap(bitmap);
		}

		bitmap = loadLockscreenBitmap();
		// The lock preview is set even when it is null, which empties that tile.
		lockscreenWallpaperView.setImageBitmap(bitmap);

		Drawable draw = getWallChoice(mWallInfo);
		// With no thumbnail, the tile shows the refresh icon centered instead of a stretched
		// image.
		if (draw != null) {
			dynWallpaperView.setScaleType(ScaleType.FIT_XY);
			dynWallpaperView.setImageDrawable(draw);
		} else {
			dynWallpaperView.setScaleType(ScaleType.CENTER);
			dynWallpaperView.setImageResource(R.drawable.refresh);
		}
	}

	/**
	 * Finds the item whose key equals mWallpaper and loads it at screen size. Bundled assets come
	 * from the asset folder, http addresses go through ImageLoader with a callback, and anything
	 * else loads as a file thumbnail. Returns null when no key is set or nothing matches.
	 */
	private Bitmap loadPreviewBitmap() {
		if (mWallpapers == null || mWallpaper == null)
			return null;

		Bitmap bitmap = null;
		for (LaunchItem wallpaper : mWallpapers) {
			if (wallpaper.getClassName() != null
					&& mWallpaper.equals(wallpaper.getKey())) {
				if (wallpaper.getClassName().startsWith("wallpaper")) {
					bitmap = BitmapCache.getAssetBitmap(this, "WallpaperPickAct",
							wallpaper.getClassName(), screenShortSide,
							screenLongSide, 10);
				} else if (wallpaper.getClassName().startsWith("http://")) {
					bitmap = ImageLoader.getInstance().loadBitmap(
							"WallpaperPickAct", wallpaper.getClassName(),
							ImageLoader.getCachePath(wallpaper.getClassName()),
							new WallpaperImageCallback(this), screenShortSide,
							screenLongSide, 2);
				} else {
					bitmap = BitmapLoader.loadThumbnail(wallpaper.getClassName(),
							screenShortSide, screenLongSide);
				}
				break;
			}
		}
		return bitmap;
	}

	/**
	 * Sets mWallpaper to the current key for a type. For any type but 1 it is the lock background,
	 * with null or none mapped to the default lock image. For type 1 it is the stored wallpaper,
	 * with none mapped to the bundled default; a null value stays null, so no preview is loaded.
	 */
	private void loadCurrentWallpaperPath(int wallpaperType) {
		if (wallpaperType != 1) {
			mWallpaper = mLockScreenSettings.getLockBackground();
			if (mWallpaper == null) {
				mWallpaper = "none";
			}
			if ("none".equals(mWallpaper)) {
				mWallpaper = BitmapUtils.DEFAULT_LOCK_PAPER;
			}
		} else {
			mWallpaper = mLockScreenSettings.getWallpaper();
			if ("none".equals(mWallpaper)) {
				mWallpaper = "wallpaper/default.jpg";
			}
		}
	}

	/**
	 * Loads the lock preview at screen size, from the lockbg file when it exists and otherwise
	 * from the default lock drawable, under the WPLockAct tag.
	 */
	private Bitmap loadLockscreenBitmap() {
		File lockbg = new File(getFilesDir(), "lockbg");
		Bitmap bitmap = null;
		if (!lockbg.exists()) {
			bitmap = BitmapCache.getResourceBitmap(this, "WPLockAct",
					R.drawable.lock_bg_default, screenShortSide, screenLongSide,
					10);
		} else {
			bitmap = BitmapCache.getOrLoadBitmap("WPLockAct", getFilesDir()
					+ "/lockbg", screenShortSide, screenLongSide, 10);
		}
		return bitmap;
	}

	/**
	 * Stores the type in the launcher settings; this store still runs after finish, which only
	 * schedules the close.
	 */
	private void saveWallpaperType(int currentType) {
		// Switching from type 0 to type 2 reopens this screen
		if (currentType == 2 && mWPSetting.getThemeWallPaper() == 0) {
			finish();
			startActivity(new Intent(WallpaperPickAct.this,
					WallpaperPickAct.class));
		}
		mWPSetting.setThemeWallPaper(currentType);
	}

	@Override
	protected void notifyLauncherActivity() {
		// initViews must run before addPage, since it creates rootView2.
		initViews();

		titleView.setText(getString(R.string.system_theme));
		addPage(getString(R.string.choose_wallpaper), rootView2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 119) {
			WallpaperInfo wallpaperInfo = mWpManager.getWallpaperInfo();
			if (wallpaperInfo == null) {
				deskSelectedText.setVisibility(View.VISIBLE);
				dynSelectedText.setVisibility(View.GONE);
				// Without a live wallpaper, type 2 is saved only on RESULT_OK; with one, it is
				// saved whatever the result code.
				if (resultCode == RESULT_OK) {
					saveWallpaperType(2);
				}
				Bitmap bitmap = loadPreviewBitmap();
				if (bitmap != null) {
					deskWallpaperView.setImageBitmap(bitmap);
				}
			} else {
				saveWallpaperType(2);
				deskSelectedText.setVisibility(View.GONE);
				dynSelectedText.setVisibility(View.VISIBLE);
				Drawable draw = getWallChoice(wallpaperInfo);
				if (draw != null) {
					dynWallpaperView.setScaleType(ScaleType.FIT_XY);
					dynWallpaperView.setImageDrawable(draw);
				} else {
					dynWallpaperView.setScaleType(ScaleType.CENTER);
					dynWallpaperView.setImageResource(R.drawable.refresh);
				}
			}
		} else if (requestCode == 120 && resultCode == RESULT_OK && data != null) {
			// A picked image goes to the crop screen, with the screen sides as the aspect ratio
			// and the lockbg file as the output; the crop returns as request 121.
			Uri uri = data.getData();
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("aspectX", screenShortSide);
			intent.putExtra("aspectY", screenLongSide);
			intent.putExtra("noFaceDetection", true);
			intent.setData(uri);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(new File(
					getFilesDir(), "lockbg").getAbsolutePath()));
			startActivityForResult(intent, 121);
		} else if (requestCode == 121 && resultCode == RESULT_OK && data != null) {
			// The lock background is saved and the tile refreshed only if the crop produced the
			// file.
			File lockbg = new File(getFilesDir(), "lockbg");
			if (lockbg.exists()) {
				mLockScreenSettings.setLockBackground(lockbg
						.getAbsolutePath());
				Bitmap bitmap = loadLockscreenBitmap();
				lockscreenWallpaperView.setImageBitmap(bitmap);
			}
		} else if (requestCode == 118) {
			// After the live chooser, nothing changes unless a live wallpaper is now set.
			WallpaperInfo wallpaperInfo = mWpManager.getWallpaperInfo();
			if (wallpaperInfo != null) {
				saveWallpaperType(2);
				deskSelectedText.setVisibility(View.GONE);
				dynSelectedText.setVisibility(View.VISIBLE);
				Drawable draw = getWallChoice(wallpaperInfo);
				if (draw != null) {
					dynWallpaperView.setScaleType(ScaleType.FIT_XY);
					dynWallpaperView.setImageDrawable(draw);
				} else {
					dynWallpaperView.setScaleType(ScaleType.CENTER);
					dynWallpaperView.setImageResource(R.drawable.refresh);
				}
			}
		} else {
			// Request 128 comes from both static tiles. Here both static tiles are refreshed and
			// the result still reaches the superclass.
			if (requestCode == 128) {
				// Items, then key, then preview, in the same order as bindViews, because the
				// preview lookup needs both.
				loadWallpaperItems(1);
				loadCurrentWallpaperPath(1);
				Bitmap bitmap = loadPreviewBitmap();
				if (bitmap != null) {
					deskWallpaperView.setImageBitmap(bitmap);
				}
				if (mWpManager.getWallpaperInfo() == null) {
					deskSelectedText.setVisibility(View.VISIBLE);
					dynSelectedText.setVisibility(View.GONE);
				} else {
					deskSelectedText.setVisibility(View.GONE);
					dynSelectedText.setVisibility(View.VISIBLE);
				}
				bitmap = loadLockscreenBitmap();
				lockscreenWallpaperView.setImageBitmap(bitmap);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The desktop and lock tiles both open LockScreenPaperPickAct under request 128, the desktop
	 * tile adding papertype 1. The live tile opens the system chooser under request 118, or shows
	 * a toast if no app handles it.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.desk_wallpaper_linear:
			intent = new Intent();
			intent = new Intent(WallpaperPickAct.this,
					LockScreenPaperPickAct.class);
			intent.putExtra("papertype", 1);
			startActivityForResult(intent, 128);
			break;
		case R.id.lockscreen_wallpaper_linear:
			intent = new Intent(WallpaperPickAct.this,
					LockScreenPaperPickAct.class);
			startActivityForResult(intent, 128);
			break;
		case R.id.dyn_wallpaper_linear:
			intent = new Intent();
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			try {
				startActivityForResult(intent, 118);
			} catch (ActivityNotFoundException ex) {
				ToastUtils.show(this, R.string.theme_not_support);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Passes the tag that loadPreviewBitmap uses; the WPLockAct tag from loadLockscreenBitmap
		// is a different string.
		BitmapCache.removeKeysContaining("WallpaperPickAct");
	}
}
