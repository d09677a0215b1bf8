package com.welrovan.windowsphone8.view;

/**
 * Told which end of the list was pulled. The footer text, if not null (for example "no more
 * content"), is shown in the footer after a refresh.
 */
public interface TwoWayRefreshListener<V extends android.widget.AbsListView> {
    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

    String getFooterText();
}
