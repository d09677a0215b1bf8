/*
 * Click handler that restarts a download through the shared DownloadManager. It uses the same
 * setPaused, reset, setPaused and execute sequence as the restart and resume listeners.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.view.View;

import com.app.download.bean.DownloadInfo;
import com.app.download.bean.DownloadManager;

final class ContinueDownloadListener implements View.OnClickListener {
	final DownloadInfo info;
	final Context context;

	ContinueDownloadListener(DownloadInfo info, Context context) {
		this.info = info;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		//暂停后重置info信息,并开启下载
		DownloadManager.getInstance().setPaused(this.info, true);
		// reset runs between the two setPaused calls, so the info is marked paused again after
		// being cleared and before execute.
		info.reset();
		info.setPaused(true);
		DownloadManager.getInstance().execute(this.context, this.info, true);
	}
}
