/*
 * Shows a full-screen, four-column grid of index letters over an AbsListView, where tapping an
 * available letter scrolls the list there and closes the dialog. The constructor builds everything
 * through buildLayout. buildLayout reads the wallpaper and theme color from LauncherSettings,
 * makes the window fill the screen, and computes itemWidth and itemHeight, which LetterGridAdapter
 * reads for its tile size. applyPadding relies on the window and grid that buildLayout sets, so it
 * can only be called after construction.
 */
package com.welrovan.windowsphone8.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.adapter.AlphabetAdapter;
import com.welrovan.windowsphone8.cache.AppLogger;
import com.welrovan.windowsphone8.settings.LauncherSettings;

public class LetterIndexDialog extends Dialog {

	/**
	 * The grid shows letters in this order: '#' first, then A to Z, 27 entries in all.
	 */
	final char[] letters = { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
			'Y', 'Z' };

	Context context;
	private LauncherSettings settings;
	AbsListView listView;
	AlphabetAdapter adapter;
	int itemWidth;
	int itemHeight;

	private GridView gridView;
	private Window window;

	/**
	 * Theme color used as the background of letters that the list actually contains.
	 */
	int highlightColor;

	public LetterIndexDialog(Context context, int theme ,final AbsListView listView, AlphabetAdapter adapter) {
		super(context, theme);
		this.context = context;
		this.settings = new LauncherSettings(context);
		this.listView = listView;
		this.adapter = adapter;
		buildLayout();
	}

	private void buildLayout() {
		LinearLayout.LayoutParams layoutParams;
		gridView = new GridView(context);
		int wallpaper = settings.getThemeWallPaper();
		highlightColor = settings.getThemeColor();
		// Wallpaper 0 gives a translucent white backdrop and light gray tiles; any other value
		// gives a translucent dark backdrop and dark tiles.
		if (wallpaper == 0) {
			gridView.setBackgroundColor(0x88ffffff);
		} else {
			gridView.setBackgroundColor(0x55000000);
		}
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(layoutParams);
		gridView.setNumColumns(4);
		int padding = (int) DensityUtils.dpToPx(context, 6);
		gridView.setHorizontalSpacing(padding);
		gridView.setVerticalSpacing(padding);
		gridView.setPadding(padding, padding, padding, padding);
		LetterGridAdapter adapter = new LetterGridAdapter(this, wallpaper == 0 ? 0xffdddddd : 0xff1f1f1f);
		gridView.setAdapter(adapter);
		setContentView(gridView);
		window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.TOP | Gravity.LEFT);
		lp.x = 0;
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		AppLogger.getInstance().debug(String.format("screen_width=%d", dm.widthPixels));
		AppLogger.getInstance().debug(String.format("screen_height=%d", dm.heightPixels));
		AppLogger.getInstance().debug(String.format("padding=%d", padding));
		// Four columns share the width minus five 6 dp gaps (two edges and three between). At
		// density 3 the gap is 18 px, so on a 1080 px width: (1080 - 90) / 4 = 247.
		int sizeX = (dm.widthPixels - padding * 5) / 4;
		itemWidth = sizeX;
		AppLogger.getInstance().debug(String.format("itemWidth=%d", sizeX));
		int statusBarHeight = (int) DensityUtils.dpToPx(context, 45);
		// Seven rows share the height left after a 45 dp reserve and eight gaps. At density 3 with
		// a 1920 px height: (1920 - 135 - 144) / 7 = 234.
		int sizeY = (dm.heightPixels - statusBarHeight - padding * 8) / 7;
		itemHeight = sizeY;
		AppLogger.getInstance().debug(String.format("itemHeight=%d", sizeY));
	}

	/**
	 * Adds the given status-bar height to the grid's top padding and keeps the window fullscreen
	 * only when the theme's status-bar setting is 1. Otherwise that height is replaced by 0 and
	 * the fullscreen flag is cleared.
	 */
	public void applyPadding(int statusBarHeight) {
		LauncherSettings settings = new LauncherSettings(context);
		int padding = (int) DensityUtils.dpToPx(context, 6);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (settings.getThemeStatusBar() != 1) {
			statusBarHeight = 0;
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		gridView.setPadding(padding, padding + statusBarHeight, padding, padding);
	}
}
