/*
 * Handles the delete button of a completed-task row. A click looks up the task by the position
 * stored on the view, and confirmDelete opens a warning dialog whose OK button runs
 * ConfirmDeleteListener and whose cancel button runs CancelDeleteListener. removeTask is the step
 * that ConfirmDeleteListener calls back into.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import z.hol.net.download.task.DownloadTask;

class DeleteClickListener extends PositionClickListener {
    final CompletedTaskAdapter adapter;

    DeleteClickListener(CompletedTaskAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    final void removeTask(DownloadTask task) {
        // stop the task first, then remove it
        adapter.taskManager.pauseTask(task.getId());
        adapter.taskManager.deleteTask(task.getId());
    }

    private void confirmDelete(DownloadTask task) {

        // No dialog appears without a context or when getItem returned null for an empty list.
        if (adapter.context != null && task != null) {
        new ThemedInputDialog(adapter.context)
                .setTitleText(adapter.context.getString(R.string.warning))
                .setMessage(adapter.context.getString(R.string.whether_to_del_complete_task))
                .setPositiveButton(adapter.context.getString(R.string.ok), new ConfirmDeleteListener(this, task))
                .setNegativeButton(adapter.context.getString(R.string.cancel), new CancelDeleteListener(this))
                .show();
        }
    }

    @Override
    public void onClick(View v, int position) {
        confirmDelete((DownloadTask) adapter.getItem(position));
    }
}
