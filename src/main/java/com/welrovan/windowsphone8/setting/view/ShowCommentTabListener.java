/*
 * Switches the detail activity's view pager to its second page, at index 1.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class ShowCommentTabListener implements View.OnClickListener {
    final ThemeDetailPanel page;

    ShowCommentTabListener(ThemeDetailPanel panel) {
        this.page = panel;
    }

    @Override
    public void onClick(View v) {
        page.activity.viewPager.setCurrentItem(1);
    }
}
