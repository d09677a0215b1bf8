/*
 * Base class for tabbed pages in which each tab is backed by a BaseViewHandler, kept in pageViews
 * alongside the base class's page list. currentView holds the last selected tab. That tab receives
 * the bottom side views, content loading, activity results and onShow on resume, and gets the
 * first chance to consume back. Tab selection, result and key handling cast the handlers to
 * ThemePage, so subclasses must add ThemePage instances.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.setting.view.ThemePage;
import com.welrovan.windowsphone8.setting.view.base.BaseViewHandler;

import java.util.ArrayList;

public class SimpleViewPageAct extends ViewPageAct {

	private View currentView;
	private ArrayList<BaseViewHandler> pageViews = new ArrayList<BaseViewHandler>();
	
	@Override
	protected void notifyLauncherActivity() {
		handleStateChange(111);
	}
	
	@Override
	protected void onTabSelected(View page) {
		currentView = page;
		for (BaseViewHandler pageView : pageViews) {
			ThemePage page2 = (ThemePage)pageView;
			if (page == page2.getView()) {
				setBottomLayouts(page2.getSideViews());
				page2.loadContent();
				break;
			}
		}
	}
	
	/**
	 * Registers the handler before the page so that a later onTabSelected for that view can find
	 * it.
	 */
	protected void addPage(CharSequence tag, BaseViewHandler pageView) {
		pageViews.add(pageView);
		addPage(tag.toString(), pageView.getView());
	}

	@Override
	protected void onInitData() {
		initViews();
	}

	public void initViews() {
		Intent intent = getIntent();
		int initialPage = 0;
		if (intent != null){ 
			initialPage = intent.getIntExtra("page", 0);
		}
		if (!pages.isEmpty()) {
			// Clamps the "page" extra to a valid index: with 3 pages, 5 becomes 2 and -1 becomes
			// 0.
			int pageIndex = (initialPage >= 0) ? (initialPage >= pages.size()) ? pages.size() - 1 : initialPage : 0;
			onTabSelected(pages.get(pageIndex));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean isResultHandled = false;
		// The loop has no break, so if several handlers share the current view, the last one's
		// answer decides whether super is called.
		for (BaseViewHandler pageView : pageViews) {
			ThemePage page = (ThemePage)pageView;
			if (currentView == page.getView()) {
				isResultHandled = page.onActivityResult(requestCode, resultCode, data);
			}
		}
		if (!isResultHandled) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		for (BaseViewHandler pageView : pageViews) {
			if (currentView == pageView.getView()) {
				pageView.onShow();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (BaseViewHandler pageView : pageViews) {
			pageView.reset();
		}
		// Once every handler is reset, cached bitmaps whose keys lack that substring are evicted.
		BitmapCache.removeKeysNotContaining("AnallLauncher");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		for (BaseViewHandler pageView : pageViews) {
			ThemePage page = (ThemePage)pageView;
			if (currentView == page.getView()) {
				// Only the current page is asked, and only for back; consumesBack is never called
				// for other keys.
				consumed |= keyCode == KeyEvent.KEYCODE_BACK && page.consumesBack();
				break;
			}
		}
		return consumed ? true : super.onKeyDown(keyCode, event);
	}
}
