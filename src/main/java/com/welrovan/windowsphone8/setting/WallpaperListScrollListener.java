/*
 * Pauses the list's image loader while the user drags or flings the grid. When scrolling stops,
 * the activity reports the visible items.
 */
package com.welrovan.windowsphone8.setting;

import android.widget.AbsListView;

class WallpaperListScrollListener implements AbsListView.OnScrollListener {
	final LockScreenPaperListAct activity;

	WallpaperListScrollListener(LockScreenPaperListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// Nothing here resumes the loader. That is left to reportVisibleItems.
				activity.reportVisibleItems();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				activity.imageLoader.pause();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				activity.imageLoader.pause();
				break;
		}
	}
}
