/*
 * Pauses the page's scroll loader while the list is dragged or flung, and asks the page to preload
 * the visible items once scrolling stops, so image work waits until the list settles.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.AbsListView;

class ThemeListScrollListener implements AbsListView.OnScrollListener
{
	final UserThemeListPage page;
	
	ThemeListScrollListener(UserThemeListPage page)
	{
		this.page = page;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
		// Fling and touch scroll are handled alike: both pause loading.
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			page.scrollLoader.pause();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			page.preloadVisibleItems();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			page.scrollLoader.pause();
			break;
		}
	}
}
