/*
 * Positive-button listener for the launcher folder's download prompt; on click it passes the
 * item's appName, a network URL in that prompt, to BitmapUtils.startDownload with the launcher as
 * context and an empty third argument.
 */
package com.welrovan.windowsphone8;

import android.view.View;

import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cell.ItemCell;

class FolderDownloadClickListener implements android.view.View.OnClickListener {

    final FolderItemClickListener itemClickListener;
    final ItemCell appInfo;

    FolderDownloadClickListener(FolderItemClickListener itemClickListener, ItemCell appInfo) {
        this.itemClickListener = itemClickListener;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        BitmapUtils.startDownload(itemClickListener.folderDialog.launcher,
                appInfo.appName, "");

    }

}
