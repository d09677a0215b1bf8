/*
 * Supplies the cancel-button listener for the install prompt built by DownloadChangeBroadcast; its
 * click handler runs no code of its own.
 */
package com.welrovan.windowsphone8.download;

import android.view.View;

class DownloadDialogCancelListener implements View.OnClickListener {
	final DownloadChangeBroadcast broadcast;

	DownloadDialogCancelListener(DownloadChangeBroadcast broadcast) {
		this.broadcast = broadcast;
	}

	@Override
	public void onClick(View v) {
	}
}
