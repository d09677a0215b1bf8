/*
 * Relays download events from the library's DownloadListener to a DownloadManagerAct. A started
 * task is put at the front of the activity's downloading list, a completed one is moved to its
 * waiting list, and a removed one is dropped. Paused and failed ids are passed to checkDownload.
 * Each of these events then rebuilds the screen through initViews, while progress, byte-count and
 * pending events are ignored.
 */
package com.welrovan.windowsphone8.download;

import z.hol.net.download.DownloadListener;
import z.hol.net.download.model.DownloadItem;

class DownloadManagerListener extends
		DownloadListener {

	final DownloadManagerAct activity;
	
	DownloadManagerListener(DownloadManagerAct act){
		super();
		activity = act;
	}
	@Override
	public void onStarted(long downloadId) {
		final DownloadItem task = (DownloadItem) activity.downloadManager
				.getTask(downloadId);
		// getTask can return null for an unknown id; the list is then left alone, but the views
		// are still rebuilt.
		if (task != null) {
			activity.downloadList.insertDownloadingFirst(task);
		}
		activity.initViews();
	}

	@Override
	public void onProgress(long downloadId, int percent) {
	}

	@Override
	public void onBytesReceived(long downloadId, long finished, long total) {
	}

	@Override
	public void onCompleted(long downloadId) {
		activity.downloadList.moveToWaiting(downloadId);
		activity.initViews();
	}

	@Override
	public void onBytesUpdated(long downloadId, long finished, long total) {
	}

	@Override
	public void onRemoved(long downloadId) {
		activity.downloadList.removeById(downloadId);
		activity.initViews();
	}

	@Override
	public void onPaused(long downloadId) {
		DownloadManagerAct.checkDownload(activity, downloadId);
		activity.initViews();
	}

	@Override
	public void onFailed(long downloadId) {
		// A failure is handled the same way as a pause: the item stays in the downloading list.
		DownloadManagerAct.checkDownload(activity, downloadId);
		activity.initViews();
	}

	@Override
	public void onPending(long downloadId) {
	}
}
