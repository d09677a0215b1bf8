/*
 * Download callback for the theme detail screen. It hands each reported result code to
 * DownloadDoneRunnable, posted through rootView so it runs on the UI thread.
 */
package com.welrovan.windowsphone8.setting;

import android.app.ProgressDialog;

import com.welrovan.windowsphone8.db.ProgressCallback;

class ThemeDownloadCallback implements ProgressCallback {
	final ThemeDetailAct detailAct;
	final ProgressDialog dialog;

	ThemeDownloadCallback(ThemeDetailAct detailAct, ProgressDialog dialog) {
		this.detailAct = detailAct;
		this.dialog = dialog;
	}


	@Override
	public void onProgress(int resultCode) {
		detailAct.rootView.post(new DownloadDoneRunnable(ThemeDownloadCallback.this,resultCode));
	}
}
