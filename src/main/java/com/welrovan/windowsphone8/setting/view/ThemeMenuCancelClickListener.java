/*
 * Cancel handler bound to a ThemeMenuClickListener. It keeps that parent reference but never reads
 * it.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class ThemeMenuCancelClickListener implements View.OnClickListener {
    final ThemeMenuClickListener parent;

    ThemeMenuCancelClickListener(ThemeMenuClickListener supervisor) {
        this.parent = supervisor;
    }

    /**
     * Cancel takes no action on the theme.
     */
    @Override
    public void onClick(View v) {
    }
}
