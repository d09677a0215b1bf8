package com.welrovan.windowsphone8.view;

/**
 * Told when the list was pulled down to refresh. The label, if not null, is shown in the footer
 * after a refresh.
 */
public interface PullToRefreshListener<V extends android.widget.AbsListView> {
    void onRefresh(PullToRefreshBase<V> refreshView);

    String getLabel();
}
