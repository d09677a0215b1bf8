/*
 * Supplies a GridView as the refreshable view and passes column count, spacing and stretch mode
 * straight through to it; all pulling is handled by the base class.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.widget.GridView;

/**
 * A GridView that refreshes when pulled.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {
    public PullToRefreshGridView(Context context) {
        super(context);
    }

    @Override
    protected GridView createRefreshableView(Context context) {
        // Runs from the base constructor, so it may use only its argument.
        return new GridView(context);
    }

    public void setNumColumns(int columns) {
        getRefreshableView().setNumColumns(columns);
    }

    public void setHorizontalSpacing(int spacing) {
        getRefreshableView().setHorizontalSpacing(spacing);
    }

    public void setVerticalSpacing(int spacing) {
        getRefreshableView().setVerticalSpacing(spacing);
    }

    public void setStretchMode(int stretchMode) {
        getRefreshableView().setStretchMode(stretchMode);
    }
}
