/*
 * A click listener bound to a detail panel whose click handler does nothing.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final ThemeDetailPanel page;

    NoopClickListener(ThemeDetailPanel panel) {
        this.page = panel;
    }

    @Override
    public void onClick(View v) {
    }
}
