/*
 * Install-button listener for a finished apk. It rereads the record from DownloadDao by id so the
 * install uses the stored full path. It returns without action when no stored record with a
 * nonzero id is found.
 */
package com.welrovan.windowsphone8.download;

import android.content.Context;
import android.view.View;

import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.db.DownloadDao;

class DownloadInstallListener implements View.OnClickListener {
	final DownloadChangeBroadcast broadcast;
	final Context context;
	final DownloadRecord fileSeed;

	DownloadInstallListener(DownloadChangeBroadcast broadcast,
			Context context, DownloadRecord fileSeed) {
		this.broadcast = broadcast;
		this.context = context;
		this.fileSeed = fileSeed;
	}

	@Override
	public void onClick(View v) {
		DownloadRecord record = DownloadDao.getInstance().getTaskById(fileSeed.getId());
		if (record == null || record.getId() == 0) {
			return;
		}
		BitmapUtils.installApk(context, record.getFullPath());
	}
}
