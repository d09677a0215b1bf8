package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class CancelClickListener4 implements View.OnClickListener {
    final ThemeMenuClickListener parent;

    CancelClickListener4(ThemeMenuClickListener supervisor) {
        this.parent = supervisor;
    }

    /**
     * Cancel takes no action on the theme.
     */
    @Override
    public void onClick(View v) {
    }
}
