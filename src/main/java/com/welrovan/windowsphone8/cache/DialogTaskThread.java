/*
 * Holds the settings activity, handler, progress dialog and paths, and hands all four unchanged to
 * CacheCleaner.runReset when the thread runs.
 */
package com.welrovan.windowsphone8.cache;

import android.app.ProgressDialog;
import android.os.Handler;

import com.welrovan.windowsphone8.setting.SettingAct;

/**
 * Runs a settings reset away from the main thread.
 */
class DialogTaskThread extends Thread {
    final SettingAct activity;
    final Handler handler;
    final ProgressDialog dialog;
    final String[] paths;

    DialogTaskThread(SettingAct activity, Handler handler, ProgressDialog dialog, String[] paths) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
        this.paths = paths;
    }

    @Override
    public void run() {
        // The reset runs on a separate thread only if the thread is begun with start(); calling
        // run() directly would do it on the caller's thread.
        CacheCleaner.runReset(activity, handler, dialog, paths);
    }
}
