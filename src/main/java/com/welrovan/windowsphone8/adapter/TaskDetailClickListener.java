/*
 * Opens the theme detail screen when the icon of an in-progress download is tapped, building a
 * Theme from the task's FileInfo; it works like DetailClickListener but reads from
 * DownloadTaskAdapter.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;

import com.welrovan.windowsphone8.model.Theme;
import com.welrovan.windowsphone8.setting.ThemeDetailActivityV2;

import z.hol.model.FileInfo;
import z.hol.net.download.task.DownloadTask;

class TaskDetailClickListener extends PositionClickListener {

    final DownloadTaskAdapter adapter;

    TaskDetailClickListener(DownloadTaskAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v, int position) {
        DownloadTask task = (DownloadTask) adapter.getItem(position);
        FileInfo info = task.getFileInfo();
        Theme item = Theme.from(info);
        // The detail screen is skipped when the adapter has no context.
        if (adapter.context != null) {
            ThemeDetailActivityV2.start(adapter.context, item);
        }
    }
}
