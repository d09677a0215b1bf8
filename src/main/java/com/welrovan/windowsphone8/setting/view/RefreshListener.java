/*
 * Connects the grid's two pull gestures to the online list page: pulling down reloads from the
 * first page, and pulling up fetches the page after the current cursor.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.GridView;

import com.welrovan.windowsphone8.view.PullToRefreshBase;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;

class RefreshListener implements TwoWayRefreshListener<GridView> {
    final ThemeOnlineListPage page;

    RefreshListener(ThemeOnlineListPage page) {
        this.page = page;
    }

    @Override
    public String getFooterText() {
        // Supplies no custom footer text.
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        page.loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        page.loadPage(false);
    }
}
