/*
 * Leaves the tile editor without saving: it reports a cancelled result to the caller and closes
 * the owner's activity.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.view.View;

class AppCellCancelClickListener implements View.OnClickListener {
    final AppCellSettingView owner;

    AppCellCancelClickListener(AppCellSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.setResult(Activity.RESULT_CANCELED);
        owner.activity.finish();
    }
}
