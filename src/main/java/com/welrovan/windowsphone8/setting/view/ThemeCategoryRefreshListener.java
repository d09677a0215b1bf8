/*
 * Connects a pull-to-refresh list of theme categories to the main theme view: a pull reloads the
 * data with the flag true, and getLabel supplies no label text.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.ListView;

import com.welrovan.windowsphone8.view.PullToRefreshBase;
import com.welrovan.windowsphone8.view.PullToRefreshListener;

class ThemeCategoryRefreshListener implements PullToRefreshListener<ListView> {
    final ThemeMainView owner;

    ThemeCategoryRefreshListener(ThemeMainView owner) {
        this.owner = owner;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadData(true);
    }
}
