/*
 * Click handler that hands the captured DownloadInfo and context to DownloadManager.execute with
 * flag true. Unlike the restart and resume listeners, it skips the setPaused and reset steps.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.view.View;

import com.app.download.bean.DownloadInfo;
import com.app.download.bean.DownloadManager;

final class PauseDownloadListener implements View.OnClickListener {

	final Context context;
	final DownloadInfo info;
	

	PauseDownloadListener(Context context, DownloadInfo info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance().execute(this.context, this.info, true);
	}
}
