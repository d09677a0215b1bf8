/*
 * Receives the result of the background theme load that DownloadClickListener starts, and forwards
 * it to the UI thread as a DismissAndLaunchTask that closes the progress dialog.
 */
package com.welrovan.windowsphone8.adapter;

import android.app.ProgressDialog;

import com.welrovan.windowsphone8.db.ProgressCallback;
import com.welrovan.windowsphone8.download.DownloadManagerAct;

class DownloadCallback implements ProgressCallback {
    final DownloadClickListener listener;
    final ProgressDialog dialog;

    DownloadCallback(DownloadClickListener downloadClickListener, ProgressDialog progressDialog) {
        listener = downloadClickListener;
        dialog = progressDialog;
    }

    @Override
    public void onProgress(int resultCode) {

        // Only a DownloadManagerAct host is handled; with any other context the progress dialog is
        // left open.
        if (listener.adapter.context instanceof DownloadManagerAct) {
            DownloadManagerAct activity = (DownloadManagerAct) listener.adapter.context;

            // switch to the UI thread before touching the dialog
            if (activity != null) activity.getWindow().getDecorView().post(new DismissAndLaunchTask(this, resultCode, activity));
        }
    }
}
