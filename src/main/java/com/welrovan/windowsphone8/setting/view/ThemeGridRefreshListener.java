/*
 * Maps the grid's pull gestures to page loads. Pulling down reloads from the first page, and
 * pulling up asks for the next page using the owner's stored nextPage. No footer text is supplied.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.GridView;

import com.welrovan.windowsphone8.view.PullToRefreshBase;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;

class ThemeGridRefreshListener implements TwoWayRefreshListener<GridView> {
    final ThemeGridPage owner;

    ThemeGridRefreshListener(ThemeGridPage themeGridPage) {
        owner = themeGridPage;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> paramPullToRefreshBase) {
        owner.loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> paramPullToRefreshBase) {
        owner.loadPage(false);
    }
}
