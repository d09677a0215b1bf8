/*
 * Lists the user's shared themes on three tabs, passed, under audit and not passed, each backed by
 * its own UserThemeListPage. The launching intent picks the first tab through "which_page" and
 * supplies the tab counts through "counts". The page whose view equals currentView, the view of
 * the last selected tab, receives activity results, back presses and resume events. Its content is
 * loaded when its tab is selected.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.setting.view.ThemePage;
import com.welrovan.windowsphone8.setting.view.UserThemeListPage;

import java.util.ArrayList;

public class MyShareThemeAct extends ViewPageAct {

	private ArrayList<ThemePage> themePages;
	private View currentView;

	@Override
	protected void notifyLauncherActivity() {
		Intent intent = getIntent();

		int which = intent.getIntExtra("which_page", 0);
		String counts = intent.getStringExtra("counts");

		String pass = "(0)";
		String audit = "(0)";
		String notpass = "(0)";

		// counts must hold at least three comma-separated values, e.g. "5,2,1" gives the subtitles
		// "(5)", "(2)" and "(1)"; a missing or empty value keeps "(0)" on all three.
		if (!TextUtils.isEmpty(counts)) {
			String[] countArray = counts.split(",");
			pass = "(" + countArray[0] + ")";
			audit = "(" + countArray[1] + ")";
			notpass = "(" + countArray[2] + ")";
		}

		titleView.setText(R.string.i_shared_theme);
		themePages = new ArrayList<>(3);
		
		UserThemeListPage tempPassPage = new UserThemeListPage(this, 3);
		themePages.add(tempPassPage);
		UserThemeListPage tempAuditPage = new UserThemeListPage(this, 0);
		themePages.add(tempAuditPage);
		UserThemeListPage tempNotPassPage = new UserThemeListPage(this, 2);
		themePages.add(tempNotPassPage);

		addSubtitledPage(getString(R.string.pass), themePages.get(0).getView(), pass);
		addSubtitledPage(getString(R.string.audit), themePages.get(1).getView(), audit);
		addSubtitledPage(getString(R.string.not_pass), themePages.get(2).getView(), notpass);

		// which is used directly as the starting tab index, so it must be a valid index into
		// pages.
		startPage = which;
		onTabSelected(pages.get(which));
	}

	@Override
	protected void onTabSelected(View pageView) {
		// Pages are matched by view identity, so only the page whose view was selected gets its
		// side views shown and its content loaded.
		this.currentView = pageView;

		for (ThemePage page : themePages) {
			if (pageView != page.getView())
				continue;
			setBottomLayouts(page.getSideViews());
			page.loadContent();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		boolean processed = false;

		for (ThemePage page : themePages)
			if (currentView == page.getView()) {
				processed = page.onActivityResult(requestCode, resultCode, data);
			}

		// Falls back to the default handling when no current page reports that it consumed the
		// result.
		if (!processed) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops cached bitmaps whose keys contain this class name once the screen is destroyed.
		BitmapCache.removeKeysContaining("MyShareThemeAct");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean processed = false;

		for (ThemePage page : themePages)
			if (currentView == page.getView()) {
				// Only the back key can be consumed, and only when the current page reports that
				// it handles it.
				processed = keyCode == KeyEvent.KEYCODE_BACK && page.consumesBack();
				break;
			}

		if (processed)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// currentView stays null until a tab is first selected, and in that case no page is
		// notified.
		if (currentView != null) {
			for (ThemePage page : themePages)
				if (currentView == page.getView()) {
					page.onShow();
					return;
				}
		}
	}
}
