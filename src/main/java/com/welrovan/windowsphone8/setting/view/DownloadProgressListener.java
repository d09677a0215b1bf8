/*
 * Receives a result code through the progress callback and posts a DownloadFinishRunnable to the
 * activity's root view, so closing the dialog and finishing the activity run on that view's UI
 * thread.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.ProgressDialog;

import com.welrovan.windowsphone8.db.ProgressCallback;

class DownloadProgressListener implements ProgressCallback {
    final ThemeDetailPanel page;
    final ProgressDialog dialog;

    DownloadProgressListener(ThemeDetailPanel panel, ProgressDialog dialog) {
        this.page = panel;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int resultCode) {
        page.activity.rootView.post(new DownloadFinishRunnable(this, resultCode));
    }
}
