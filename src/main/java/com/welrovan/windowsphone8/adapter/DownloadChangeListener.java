/*
 * Redraws the completed-task list whenever the download manager reports one of the task events
 * overridden here, from adding and progress through pausing, completion and removal. Each override
 * ignores its task id and sizes and calls notifyDataSetChanged, so every visible row rebinds.
 * Events arrive only between the adapter's registerListener and unregisterListener calls.
 */
package com.welrovan.windowsphone8.adapter;

import z.hol.net.download.DownloadListener;

class DownloadChangeListener extends DownloadListener {
    final CompletedTaskAdapter adapter;

    DownloadChangeListener(CompletedTaskAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onTaskAdded(long taskId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskError(long taskId, int errorCode) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskProgress(long taskId, long downloadSize, long totalSize) {
        // Each progress tick rebinds all rows, not only the row whose task moved.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskStarted(long taskId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskPrepared(long taskId, long downloaded, long total) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskPaused(long taskId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskWaiting(long taskId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskCompleted(long taskId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskRemoved(long taskId) {
        adapter.notifyDataSetChanged();
    }
}
