/*
 * Saves the tile edits: it writes the edited tile into a new intent, returns that intent with
 * RESULT_OK and closes the owner's activity.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AppCellConfirmClickListener implements View.OnClickListener {
    final AppCellSettingView owner;

    AppCellConfirmClickListener(AppCellSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        owner.tile.writeToIntent(data);
        owner.activity.setResult(Activity.RESULT_OK, data);
        owner.activity.finish();
    }
}
