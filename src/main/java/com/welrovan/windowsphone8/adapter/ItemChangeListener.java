/*
 * Turns every download task event into a full refresh of the owning DownloadTaskAdapter. Task ids,
 * byte counts and status values are ignored, so on each callback the adapter redraws its rows from
 * its own data rather than from the event.
 */
package com.welrovan.windowsphone8.adapter;

import z.hol.net.download.DownloadListener;

/**
 * 下载信息变化监听器
 */
class ItemChangeListener extends DownloadListener {

    final DownloadTaskAdapter adapter;

    ItemChangeListener(DownloadTaskAdapter owner) {
        this.adapter = owner;
    }

    @Override
    public void onTaskProgress(long id, long received, long total) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskStatusChanged(long id, int status) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskResumed(long id, long received, long total) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskStarted(long id) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskAdded(long id) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskWaiting(long id) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskPaused(long id) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskCancelled(long id) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskCompleted(long id) {
        this.adapter.notifyDataSetChanged();
    }
}
