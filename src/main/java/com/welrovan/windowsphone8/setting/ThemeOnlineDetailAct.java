/*
 * Shows an online theme by the "extral_id" id as two ThemeDetailPanel pages, preview and comment,
 * each given that same id. Selecting a tab sets the bottom buttons from that panel's side views
 * and loads its content; activity results and key presses go to the visible panel first. Resume
 * and stop reach every panel, not just the visible one.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.db.AppEntry;
import com.welrovan.windowsphone8.download.DownloadRecordStore;
import com.welrovan.windowsphone8.setting.model.ThemeInfo;
import com.welrovan.windowsphone8.setting.view.ThemeDetailPanel;
import com.welrovan.windowsphone8.setting.view.ThemePage;

import java.util.ArrayList;

public class ThemeOnlineDetailAct extends ViewPageAct {

	public int sortOrder;
	public int state;
	public boolean loaded;

	public LinearLayout[] buttonLayouts;
	public AppEntry localTheme;
	public ThemeInfo themeItem;
	/**
	 * Shared download record singleton, public so the panels can reach it.
	 */
	public DownloadRecordStore downloadCenter;
	public int buttonVisibility;
	public boolean ready;

	private ArrayList<ThemePage> tabs;
	private View currentView;

	@Override
	protected void notifyLauncherActivity() {
		int itemId = getIntent().getIntExtra("extral_id", 0);
		int state = 111;
		// Progress views start hidden.
		buttonVisibility = View.GONE;
		this.downloadCenter = DownloadRecordStore.getInstance();
		titleView.setText(R.string.theme_title);

		tabs = new ArrayList<ThemePage>(2);

		tabs.add(new ThemeDetailPanel(this, 0, itemId));
		tabs.add(new ThemeDetailPanel(this, 1, itemId));

		addPage(getString(R.string.preview), tabs.get(0).getView());
		addPage(getString(R.string.comment), tabs.get(1).getView());
		handleStateChange(state);
		// Selects the first page at once, so its buttons and content are set up before any swipe.
		onTabSelected(pages.get(0));
	}

	@Override
	protected void onTabSelected(View v) {
		currentView = v;

		for (ThemePage page : tabs) {
			if (v == page.getView()) {
				// Each panel supplies its own bottom buttons, replacing the previous panel's.
				setBottomLayouts(page.getSideViews());
				page.loadContent();
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean consumed = false;
		for (ThemePage page : tabs) {
			if (currentView == page.getView()) {
				consumed = page.onActivityResult(requestCode, resultCode, data);
			}
		}

		if (!consumed) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops cached bitmaps whose keys contain this screen's name.
		BitmapCache.removeKeysContaining("ThemeOnlineDetailAct");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		for (ThemePage page : tabs) {
			if (currentView == page.getView()) {
				// Any key, not only back, is first offered to the visible panel's consumesBack.
				consumed |= page.consumesBack();
			}
		}

		return consumed || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// currentView is set once a tab has been selected in setup; before that no panel is
		// notified.
		if (currentView != null) {
			for (ThemePage page : tabs) {
				page.onShow();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (currentView != null) {
			for (ThemePage page : tabs) {
				// The cast holds because tabs holds only ThemeDetailPanel objects.
				ThemeDetailPanel pagePanel = (ThemeDetailPanel) page;
				pagePanel.onPause();
			}
		}
	}

}
