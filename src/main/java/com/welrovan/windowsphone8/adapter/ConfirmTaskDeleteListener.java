/*
 * Positive-button handler of the delete dialog for an in-progress download; a click has
 * TaskDeleteClickListener pause and then delete the stored task through the task manager.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;

import z.hol.net.download.task.DownloadTask;

class ConfirmTaskDeleteListener implements View.OnClickListener {
    final TaskDeleteClickListener listener;
    final DownloadTask task;

    ConfirmTaskDeleteListener(TaskDeleteClickListener taskDeleteClickListener, DownloadTask task) {
        listener = taskDeleteClickListener;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        listener.removeTask(task);
    }
}
