/*
 * Click handler that asks the shared DownloadManager to cancel the DownloadInfo captured at
 * construction, using the captured context.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.view.View;

import com.app.download.bean.DownloadInfo;
import com.app.download.bean.DownloadManager;

final class CancelDownloadListener implements View.OnClickListener {
	final Context context;
	final DownloadInfo info;

	CancelDownloadListener(Context context, DownloadInfo info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance().cancel(context, info);
	}
}
