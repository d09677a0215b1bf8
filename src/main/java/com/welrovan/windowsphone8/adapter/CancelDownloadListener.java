/*
 * Cancel-button handler that DownloadClickListener gives its apply-theme confirmation dialog;
 * clicking it runs no code of its own.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener {

    final DownloadClickListener listener;

    CancelDownloadListener(DownloadClickListener downloadClickListener) {
        listener = downloadClickListener;
    }

    @Override
    public void onClick(View v) {

    }
}
