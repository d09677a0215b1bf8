/*
 * Ties image loading in the theme list to scrolling.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.AbsListView;

class ThemeListPageScrollListener implements AbsListView.OnScrollListener {
    final ThemeListPage owner;

    ThemeListPageScrollListener(ThemeListPage themeListPage) {
        owner = themeListPage;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // States 0, 1 and 2 are AbsListView's SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL and
        // SCROLL_STATE_FLING; the loader pauses while the list moves, and once the list settles
        // the page preloads the visible items.
        switch (scrollState) {
            case 0: {
                owner.preloadVisibleItems();
                break;
            }
            case 1: {
                owner.imageLoader.pause();
                break;
            }
            case 2: {
                owner.imageLoader.pause();
                break;
            }
        }
    }
}
