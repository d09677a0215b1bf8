/*
 * Click handler that deletes the download item behind a popup action, reloads the tab's list from
 * the database using the tab's status and top-only filter, and then tells the adapter to redraw.
 */
package com.welrovan.windowsphone8.view;

import android.view.View;

import com.welrovan.windowsphone8.download.DownloadTaskManager;
import com.welrovan.windowsphone8.db.DownloadDao;

class DownloadClickListener implements View.OnClickListener {
    final PopupActionClick owner;

    DownloadClickListener(PopupActionClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DownloadTaskManager.getInstance(this.owner.parent.adapter.tab.activity).deleteDownload(this.owner.parent.item);
        // The query runs after the delete, so the new list no longer contains the removed task;
        // the second argument is always 1 here.
        this.owner.parent.adapter.tab.downloadList = DownloadDao.getInstance().queryTasks(this.owner.parent.adapter.tab.status, 1, this.owner.parent.adapter.tab.topOnly);
        this.owner.parent.adapter.notifyDataSetChanged();
    }
}
