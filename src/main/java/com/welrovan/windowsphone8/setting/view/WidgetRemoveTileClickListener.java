/*
 * Shows a themed warning dialog asking the user to confirm removing the tile that the owning
 * setting view edits. OK hands the decision to WidgetRemoveTileConfirmListener, which ends the
 * screen with a removal result, and Cancel goes to RemoveTileCancelListener.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class WidgetRemoveTileClickListener implements View.OnClickListener {
    final AppWidgetCellSettingView owner;

    WidgetRemoveTileClickListener(AppWidgetCellSettingView tileSettingFragment) {
        owner = tileSettingFragment;
    }

    @Override
    public void onClick(View view) {
        // Every text and the dialog itself are taken from owner.activity, so that activity must be
        // set before the first click arrives.
        new ThemedInputDialog(owner.activity).setTitleText(owner.activity.getString(R.string.warning))
                .setMessage(owner.activity.getString(R.string.warning_msg_remove_tile))
                .setPositiveButton(owner.activity.getString(R.string.ok), new WidgetRemoveTileConfirmListener(this))
                .setNegativeButton(owner.activity.getString(R.string.cancel), new RemoveTileCancelListener(this))
                .show();
    }
}
