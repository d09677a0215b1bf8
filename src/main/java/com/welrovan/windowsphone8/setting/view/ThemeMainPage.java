/*
 * Shows local themes in a three-column grid. The themes list comes from DeskItemWriter.getThemes
 * and is re-read on each onShow and after a save. The inner adapter reads that field on every
 * call, so reassigning it and calling notifyDataSetChanged is enough to refresh. A tap passes the
 * chosen AppEntry through the app-wide pending slot, not intent extras. The single side button
 * saves the desktop on a worker thread and reloads the list on the UI thread.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.db.AppEntry;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.setting.ThemeDetailAct;
import com.welrovan.windowsphone8.setting.ThemeMainAct;
import com.welrovan.windowsphone8.setting.view.base.BaseViewHandler;

import java.util.ArrayList;

/**
 * The local themes tab: saved theme files and installed theme packages with their previews. A tap
 * opens the theme in ThemeDetailAct (apply, delete); the side button saves the current desktop as
 * a new theme file.
 */
public class ThemeMainPage extends BaseViewHandler implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	final ThemeMainAct activity;
	final DeskItemWriter themeStore = new DeskItemWriter();
	/**
	 * Replaced as a whole by loadContent, never edited in place here.
	 */
	ArrayList<AppEntry> themes = new ArrayList<AppEntry>();
	private final GridView gridView;
	private final ThemeAdapter adapter = new ThemeAdapter();
	private final LinearLayout[] sideViews;
	private final int itemWidth;
	private final int itemHeight;

	public ThemeMainPage(ThemeMainAct activity) {
		this.activity = activity;
		int gap = (int) DensityUtils.dpToPx(activity, 10.0F);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Using the short and long sides keeps cell size the same in either orientation.
		int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
		int longSide = Math.max(dm.widthPixels, dm.heightPixels);
		// Four gaps (two paddings, two spacings) share the short side with three cells. Height
		// keeps the screen's aspect: 1080×1920 with a 30 px gap gives 320×568.
		itemWidth = (shortSide - gap * 4) / 3;
		itemHeight = longSide * itemWidth / shortSide;
		gridView = new GridView(activity);
		gridView.setNumColumns(3);
		gridView.setHorizontalSpacing(gap);
		gridView.setVerticalSpacing(gap);
		gridView.setPadding(gap, gap, gap, gap);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		sideViews = new LinearLayout[] { activity.createTabView(
				activity.getString(R.string.theme_save_current),
				new int[] { R.drawable.mb_b_pencil, R.drawable.mb_w_pencil }) };
		sideViews[0].setOnClickListener(this);
	}

	@Override
	public View getView() {
		return gridView;
	}

	@Override
	public LinearLayout[] getSideViews() {
		return sideViews;
	}

	/** Reads the theme list again, so themes saved or deleted meanwhile show up. */
	@Override
	public void loadContent() {
		themes = themeStore.getThemes(activity);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onShow() {
		loadContent();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Throws if position is outside the current list.
		AnallApp.getInstance().setPendingObject(themes.get(position));
		activity.startActivity(new Intent(activity, ThemeDetailAct.class));
	}

	/** Saves the current desktop with the wallpaper as preview, off the UI thread. */
	@Override
	public void onClick(View v) {
		final ProgressDialog dialog = ProgressDialog.show(activity,
				activity.getString(R.string.theme_save_current),
				activity.getString(R.string.please_wait));
		// The preview is fetched on the UI thread before the worker starts.
		final Bitmap preview = AnallApp.getInstance().getCurrentBitmap();
		new Thread() {
			@Override
			public void run() {
				// The file name is new for each save, so each save writes a new theme file.
				final int result = themeStore.saveTheme(activity,
						DeskItemWriter.getThemeFilePath(BitmapUtils.createFileName()), preview);
				// Dismissing, messaging and reloading touch views, so they go back to the UI
				// thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						DeskItemWriter.showResultMessage(activity, result);
						loadContent();
					}
				});
			}
		}.start();
	}

	/**
	 * Reads the enclosing themes field each time instead of holding its own copy.
	 */
	class ThemeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return themes.size();
		}

		@Override
		public Object getItem(int position) {
			return themes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are trusted to be built below: child 0 the image, child 1 the title.
			LinearLayout item = (LinearLayout) convertView;
			if (item == null) {
				item = new LinearLayout(activity);
				item.setOrientation(LinearLayout.VERTICAL);
				item.addView(new ImageView(activity), new LinearLayout.LayoutParams(itemWidth, itemHeight));
				TextView title = new TextView(activity);
				title.setTextColor(activity.textColor);
				title.setGravity(Gravity.CENTER);
				title.setSingleLine(true);
				item.addView(title);
			}
			// The preview bitmap is fetched again on every bind at the cell width, with no caching
			// here.
			AppEntry theme = themes.get(position);
			((ImageView) item.getChildAt(0)).setImageBitmap(DeskItemWriter.getThemeBitmap(activity,
					theme, itemWidth, true));
			((TextView) item.getChildAt(1)).setText(theme.className);
			return item;
		}
	}
}
