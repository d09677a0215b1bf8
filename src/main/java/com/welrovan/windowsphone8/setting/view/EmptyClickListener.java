/*
 * Click listener whose onClick does nothing, so a view using it takes clicks without acting on
 * them.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final AppCellSettingView owner;

    EmptyClickListener(AppCellSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {}
}
