/*
 * Cancels tile editing by setting RESULT_CANCELED on the owning view's activity and finishing it,
 * so the starter gets no tile data back.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.view.View;

class EditCellCancelListener implements View.OnClickListener {
    final AppWidgetCellSettingView owner;

    EditCellCancelListener(AppWidgetCellSettingView tileSettingFragment) {
        owner = tileSettingFragment;
    }

    @Override
    public void onClick(View view) {
        owner.activity.setResult(Activity.RESULT_CANCELED);
        owner.activity.finish();
    }
}
