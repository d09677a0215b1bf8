/*
 * Click handler that runs the same sequence as the restart listener. It marks the info paused in
 * DownloadManager, resets it, marks it paused again and re-executes it with flag true.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.view.View;

import com.app.download.bean.DownloadInfo;
import com.app.download.bean.DownloadManager;

final class ResumeDownloadListener implements View.OnClickListener {
	final DownloadInfo info;
	final Context context;

	ResumeDownloadListener(DownloadInfo info, Context context) {
		this.info = info;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance().setPaused(info, true);
		info.reset();
		info.setPaused(true);
		DownloadManager.getInstance().execute(this.context,info,true);
	}
}
