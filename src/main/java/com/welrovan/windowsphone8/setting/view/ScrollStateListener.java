/*
 * Pauses the page's image loader while the grid is moving, and limits loading to the visible range
 * before resuming it once scrolling stops.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final ThemeOnlineListPage page;

    ScrollStateListener(ThemeOnlineListPage page) {
        this.page = page;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // The values 0, 1 and 2 are AbsListView's SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL
            // and SCROLL_STATE_FLING.
            case 0:
                page.loadVisibleRange();
                return;
            case 1:
                page.loader.pause();
                return;
            case 2:
                page.loader.pause();
                return;
            default:
                return;
        }
    }
}
