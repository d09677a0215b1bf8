package com.welrovan.windowsphone8.server;

import android.view.View;

import com.app.download.bean.DownloadInfo;
import com.app.download.bean.DownloadManager;
import com.welrovan.windowsphone8.cache.BitmapUtils;

import java.io.File;

/**
 * OK of the update dialog: installs the update when its download is complete, else starts or
 * continues the download.
 */
class DownloadOnClickListener implements View.OnClickListener {
	final UpdateCheckTask owner;
	final DownloadInfo info;

	DownloadOnClickListener(UpdateCheckTask owner, DownloadInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (info.hasStatus(8) && new File(info.getFullPath()).exists()) {
			BitmapUtils.installApk(owner.activity, info.getFullPath());
		} else {
			DownloadManager.getInstance().execute(owner.activity, info, false);
		}
	}
}
