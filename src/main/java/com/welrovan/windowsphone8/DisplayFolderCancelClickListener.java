/*
 * Negative-button listener for the download prompt in DisplayFolderItemClickListener; its onClick
 * body is empty, so it adds no action of its own.
 */
package com.welrovan.windowsphone8;

import android.view.View;

class DisplayFolderCancelClickListener implements android.view.View.OnClickListener {

    final DisplayFolderItemClickListener listener;

    DisplayFolderCancelClickListener(DisplayFolderItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

    }

}
