/*
 * Drives a theme list that refreshes both ways: pulling down calls loadPage(true) and pulling up
 * calls loadPage(false) on the page.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.ListView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.PullToRefreshBase;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;

class ThemeListPageRefreshListener implements TwoWayRefreshListener<ListView> {
    final ThemeListPage owner;

    ThemeListPageRefreshListener(ThemeListPage themeListPage) {
        owner = themeListPage;
    }

    @Override
    public String getFooterText() {
        // The footer reads "no more content" only once a next page object exists and reports no
        // more items; before the first load, or while more items remain, it is null.
        return owner.nextPage != null && !owner.nextPage.hasMore() ? owner.activity.getString(R.string.no_more_content) : null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        owner.loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        owner.loadPage(false);
    }
}
