/*
 * Runs when the user confirms deleting a completed task: DeleteClickListener pauses and deletes
 * the task, and then the downloaded file at the task's path is removed from storage.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;

import java.io.File;

import z.hol.model.FileInfo;
import z.hol.net.download.task.DownloadTask;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener listener;
    final DownloadTask task;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener, DownloadTask task) {
        listener = deleteClickListener;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        listener.removeTask(task);

        // also remove the downloaded file
        FileInfo info = task.getFileInfo();
        File file = new File(info.getFilePath());

        // A file that no longer exists is skipped; the task removal above has already run either
        // way.
        if (file.exists()) file.delete();
    }
}
