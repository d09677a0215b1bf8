/*
 * Posted to the UI thread by DownloadCallback once a theme load reports back. It closes the
 * progress dialog and, for a positive result code, reuses the activity's own intent to open
 * AnallLauncher and then finishes the download manager screen.
 */
package com.welrovan.windowsphone8.adapter;

import android.content.Intent;

import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.download.DownloadManagerAct;

class DismissAndLaunchTask implements Runnable {
    final DownloadCallback callback;
    final int resultCode;
    final DownloadManagerAct activity;

    DismissAndLaunchTask(DownloadCallback downloadCallback, int i, DownloadManagerAct downloadManagerAct) {
        callback = downloadCallback;
        resultCode = i;
        activity = downloadManagerAct;
    }

    @Override
    public void run() {
        // Dismissed for every result code, including zero and negative ones.
        callback.dialog.dismiss();

        if (resultCode > 0) { // positive result: relaunch the launcher
            Intent intent = activity.getIntent();
            intent.setClass(activity, AnallLauncher.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
