/*
 * Converts upload byte counts into a percentage for the shared progress dialog. For example, 512
 * of 2048 bytes gives 512 * 100 / 2048 = 25.
 */
package com.welrovan.windowsphone8.setting;

import android.app.ProgressDialog;

import com.app.common.transfer.ProgressListener;

class UploadProgressListener implements ProgressListener {
	final ThemeUploadHandler parent;
	final ProgressDialog dialog;

	UploadProgressListener(ThemeUploadHandler parent, ProgressDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onProgress(long current, long total) {
		// Multiplying as long before dividing keeps the whole-number percentage exact and avoids
		// int overflow on large files.
		int percent = (int) (current * 100 / total);

		// Stay below 100 until the server has answered
		if (current >= total) {
			percent = 99;
		}

		dialog.setProgress(percent);
	}
}
