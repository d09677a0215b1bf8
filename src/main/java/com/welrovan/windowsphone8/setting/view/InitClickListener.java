/*
 * Shows a confirmation dialog before resetting settings, with a message, a checkbox and two
 * buttons. The positive button gets InitConfirmListener, which keeps the dialog and reads its
 * checkbox only at click time. The negative button gets InitCancelListener, whose click body is
 * empty.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class InitClickListener implements View.OnClickListener {
    final SettingLayout owner;

    InitClickListener(SettingLayout settingLayout) {
        owner = settingLayout;
    }

    @Override
    public void onClick(View view) {
        // The dialog is assigned inside the builder chain so that the same instance can be handed
        // to InitConfirmListener before show() is called.
        ThemedInputDialog dialog;
        (dialog = new ThemedInputDialog(owner.settingAct)).setTitleText(owner.settingAct.getString(R.string.init))
                .setMessage(owner.settingAct.getString(R.string.init_setting_tips))
                .setCheckBox(true, owner.settingAct.getString(R.string.theme_save_current))
                .setPositiveButton(owner.settingAct.getString(R.string.ok), new InitConfirmListener(this, dialog))
                .setNegativeButton(owner.settingAct.getString(R.string.cancel), new InitCancelListener(this));
        dialog.show();
    }
}
