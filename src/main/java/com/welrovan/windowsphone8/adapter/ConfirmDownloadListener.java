/*
 * Positive-button handler of the apply-theme dialog; a click passes its stored task to
 * DownloadClickListener.startDownload, which shows progress and loads the theme.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;

import z.hol.net.download.task.DownloadTask;

class ConfirmDownloadListener implements View.OnClickListener {
    final DownloadClickListener listener;
    final DownloadTask task;

    ConfirmDownloadListener(DownloadClickListener downloadClickListener, DownloadTask task) {
        listener = downloadClickListener;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        listener.startDownload(task);
    }
}
