/*
 * Routes clicks from search bar and grid header views: the search icon runs a search, the sort
 * view opens the sort menu, either settings view opens SettingAct, and any other view enters
 * search mode.
 */
package com.welrovan.windowsphone8;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welrovan.windowsphone8.setting.SettingAct;

class SearchBarClickListener implements View.OnClickListener {
    final AnallLauncher launcher;

    SearchBarClickListener(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_search) {
            launcher.performSearch();
        } else if (viewId == R.id.launcher_grid_sort) {
            launcher.showSortMenu();
        } else if (viewId == R.id.launcher_grid_setting
                || viewId == R.id.launcher_sidebar_settting) {
            launcher.startActivity(new Intent(launcher,
                    SettingAct.class));
        } else {
            launcher.searchEditText.setVisibility(View.VISIBLE);
            launcher.searchEditText.requestFocus();
            launcher.searchEditText.setText("");
            launcher.searchIcon.setVisibility(View.VISIBLE);
            // Filtering on with empty text shows the whole list in filtering mode, where
            // AppItemClickListener treats the first visible entry specially.
            launcher.appGridAdapter.setFiltering(true);
            launcher.appGrid.setFilterText("");
            launcher.setAppListMode(0);
            launcher.leftLayout.setVisibility(View.GONE);
            // Focus is requested again after the mode and layout changes, just before the keyboard
            // is forced open on the search box.
            launcher.searchEditText.requestFocus();
            InputMethodManager imm2 = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm2.showSoftInput(launcher.searchEditText, InputMethodManager.SHOW_FORCED);
        }
    }
}
