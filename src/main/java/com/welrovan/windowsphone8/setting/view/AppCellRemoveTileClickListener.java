/*
 * Guards tile removal behind a themed warning dialog built from the editor's activity strings.
 * Both button listeners receive this listener and reach the editor through its editor field.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class AppCellRemoveTileClickListener implements View.OnClickListener {
    /**
     * The setting view whose activity and tile the confirm listener later writes into the result.
     */
    final AppCellSettingView editor;

    AppCellRemoveTileClickListener(AppCellSettingView settingView) {
        super();
        editor = settingView;
    }

    @Override
    public void onClick(View v)
    {
        // Nothing is removed on this click. Removal happens only when the user confirms the
        // warning dialog with OK.
        new ThemedInputDialog(editor.activity).setTitleText(editor.activity.getString(R.string.warning))
                .setMessage(editor.activity.getString(R.string.warning_msg_remove_tile))
                .setPositiveButton(editor.activity.getString(R.string.ok), new AppCellConfirmRemoveClickListener(this))
                .setNegativeButton(editor.activity.getString(R.string.cancel), new AppCellRemoveCancelClickListener(this))
                .show();
    }
}
