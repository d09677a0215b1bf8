/*
 * Handles the delete button of an in-progress row. A click fetches the task by the position stored
 * on the view, and confirmDelete shows a warning that names the file, whose OK button calls back
 * into removeTask through ConfirmTaskDeleteListener.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import z.hol.model.FileInfo;
import z.hol.net.download.task.DownloadTask;

class TaskDeleteClickListener extends PositionClickListener {
    final DownloadTaskAdapter adapter;

    TaskDeleteClickListener(DownloadTaskAdapter downloadTaskAdapter) {
        super();
        adapter = downloadTaskAdapter;
    }

    final void removeTask(DownloadTask task) {
        // stop the task first, then remove it
        adapter.taskManager.pauseTask(task.getId());
        adapter.taskManager.deleteTask(task.getId());
    }

    private void confirmDelete(DownloadTask task) {

        // No dialog appears without a context or when getItem returned null for an empty list.
        if (adapter.context != null && task != null) {
            FileInfo info = task.getFileInfo();
            // The message resource is a format string whose placeholder String.format fills with
            // the file name.
            String message = String.format(adapter.context.getString(R.string.whether_to_del_task), info.getName());
            new ThemedInputDialog(adapter.context).setTitleText(adapter.context.getString(R.string.warning)).setMessage(message)
                    .setPositiveButton(adapter.context.getString(R.string.ok), new ConfirmTaskDeleteListener(this, task))
                    .setNegativeButton(adapter.context.getString(R.string.cancel), new CancelTaskDeleteListener(this)).show();
        }
    }

    @Override
    public void onClick(View v, int position) {
        confirmDelete((DownloadTask) adapter.getItem(position));
    }
}
