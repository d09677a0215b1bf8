/*
 * Confirms tile editing: the owning view's tile data is written into a fresh intent, which is set
 * as the RESULT_OK result before the activity finishes and returns it to its starter.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class EditCellConfirmListener implements View.OnClickListener {
    final AppWidgetCellSettingView owner;

    EditCellConfirmListener(AppWidgetCellSettingView tileSettingFragment) {
        owner = tileSettingFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        owner.tileData.writeToIntent(intent);
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }
}
