/*
 * Closes the download progress dialog and, when the reported result code is positive, sets the
 * global exit flag and finishes the detail activity.
 */
package com.welrovan.windowsphone8.setting.view;

import com.welrovan.windowsphone8.NoSearchAct;

class DownloadFinishRunnable implements Runnable {
    final DownloadProgressListener listener;
    final int resultCode;

    DownloadFinishRunnable(DownloadProgressListener callback, int resultCode) {
        this.listener = callback;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        // A zero or negative code only closes the dialog, and the activity stays open.
        if (resultCode > 0) {
            NoSearchAct.exitRequested = true;
            listener.page.activity.finish();
        }
    }
}
