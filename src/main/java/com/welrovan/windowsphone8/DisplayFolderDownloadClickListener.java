/*
 * Positive-button listener for the download prompt; on click it hands the item's appName (the
 * prompt is only shown when that is a network URL) to BitmapUtils.startDownload, with
 * DisplayFolderAct as context and an empty third argument.
 */
package com.welrovan.windowsphone8;

import android.view.View;

import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cell.ItemCell;

class DisplayFolderDownloadClickListener implements android.view.View.OnClickListener {

    final DisplayFolderItemClickListener listener;
    final ItemCell appInfo;

    DisplayFolderDownloadClickListener(DisplayFolderItemClickListener listener, ItemCell appInfo) {
        this.listener = listener;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        BitmapUtils.startDownload(listener.activity, appInfo.appName, "");

    }

}
