/*
 * Handles the status button of an in-progress row, pausing or resuming the download through the
 * task manager according to its current status code; DownloadTaskAdapter.updateStatus sets the
 * label the user sees.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;

import z.hol.net.download.task.DownloadTask;

class TaskActionClickListener extends PositionClickListener {
    final DownloadTaskAdapter adapter;

    TaskActionClickListener(DownloadTaskAdapter downloadTaskAdapter) {
        adapter = downloadTaskAdapter;
    }

    @Override
    public void onClick(View v, int position) {
        DownloadTask task = (DownloadTask) adapter.getItem(position);

        if (task != null) {
            long taskId = task.getId();
            // running, ready or waiting tasks get stopped; paused ones resume
            switch (adapter.taskManager.getStatus(taskId)) {
            case 0:
            case 1:
            case 4:
                adapter.taskManager.pauseTask(taskId);
                break;
            case 2:
                adapter.taskManager.resumeTask(taskId);
                break;
            // Completed tasks, and the error code -1, which has no case, are left unchanged by a
            // click.
            case 3:
                break;
            }
        }
    }
}
