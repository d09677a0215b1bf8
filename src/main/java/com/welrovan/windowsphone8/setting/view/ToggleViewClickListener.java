/*
 * Shows or hides the panel's download layout on click, only once the activity is ready, and copies
 * the new state into bottomVisibility.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {
    final ThemeDetailPanel page;

    ToggleViewClickListener(ThemeDetailPanel panel) {
        this.page = panel;
    }

    @Override
    public void onClick(View v) {
        if (page.activity.ready) {
            // 8 is View.GONE and 0 is View.VISIBLE; any other state, including INVISIBLE, is
            // treated as shown and gets hidden.
            if (page.downloadLayout.getVisibility() == 8) {
                page.bottomVisibility = 0;
                page.downloadLayout.setVisibility(0);
                return;
            }
            page.bottomVisibility = 8;
            page.downloadLayout.setVisibility(8);
        }
    }
}
