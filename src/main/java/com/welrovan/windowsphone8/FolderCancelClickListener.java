/*
 * Negative-button listener for the launcher folder's download prompt; onClick is empty, so it adds
 * no action beyond what the dialog does itself.
 */
package com.welrovan.windowsphone8;

import android.view.View;

class FolderCancelClickListener implements android.view.View.OnClickListener {

    final FolderItemClickListener itemClickListener;

    FolderCancelClickListener(FolderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {

    }

}
