/*
 * Supplies a plain ListView to the pull-to-refresh base and exposes its divider height; all pull
 * handling comes from the base class.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context) {
        super(context);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    public void setDividerHeight(int height) {
        getRefreshableView().setDividerHeight(height);
    }
}
