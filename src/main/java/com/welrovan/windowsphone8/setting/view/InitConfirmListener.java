/*
 * Resets settings when the reset dialog is confirmed, calling CacheCleaner with the settings
 * activity, the dialog's checkbox state at click time, and the SettingLayout's DeskItemWriter.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

import com.welrovan.windowsphone8.cache.CacheCleaner;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class InitConfirmListener implements View.OnClickListener {
    final InitClickListener owner2;
    final ThemedInputDialog owner;

    InitConfirmListener(InitClickListener initClickListener, ThemedInputDialog themedInputDialog) {
        owner2 = initClickListener;
        owner = themedInputDialog;
    }

    @Override
    public void onClick(View view) {
        // owner2.owner is the SettingLayout reached through the InitClickListener that built the
        // dialog.
        CacheCleaner.resetSettings(owner2.owner.settingAct, owner.isCheckBoxChecked(), owner2.owner.settingDb, null);
    }
}
