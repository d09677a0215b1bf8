package com.welrovan.windowsphone8.cache;

import android.app.ProgressDialog;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.setting.SettingAct;

/**
 * Ends a settings reset on the main thread: closes the progress dialog, reloads the launcher from
 * the emptied data and leaves the settings screen.
 */
class DismissDialogTask implements Runnable {
    final SettingAct activity;
    final ProgressDialog dialog;

    DismissDialogTask(SettingAct activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        AnallApp.getInstance().getModel().reloadAll();
        activity.finish();
    }
}
