/*
 * Maps download callbacks onto an UpdateChecker. Start and progress move the download dialog's
 * percentage. Completion sets the busy flag that ApkDownloadTask checks before installing. Error
 * calls notifyUpdateFound and cancel calls notifyNoUpdate. Prepare, connect, wait and pause are
 * ignored.
 */
package com.welrovan.windowsphone8.cache;

import z.hol.net.download.DownloadListener;
import z.hol.net.download.DownloadUtils;

class DownloadEventListener extends DownloadListener {

	final UpdateChecker owner;

	DownloadEventListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepare(long id) {
	}

	@Override
	public void onError(long id, int errorCode) {
		owner.notifyUpdateFound();
	}

	@Override
	public void onConnected(long id, long receivedBytes, long totalBytes) {
	}

	@Override
	public void onWait(long id) {
	}

	@Override
	public void onProgress(long id, long receivedBytes, long totalBytes) {
		int progress = DownloadUtils.getPercent(receivedBytes, totalBytes);
		owner.downloadDialog.updateProgress(progress);
	}

	@Override
	public void onPause(long id) {
	}

	@Override
	public void onComplete(long id) {
		owner.busy = true;
	}

	@Override
	public void onStart(long id) {
		// Resets the dialog to 0 when a transfer starts, so a retry does not show stale progress.
		owner.downloadDialog.updateProgress(0);
	}

	@Override
	public void onCancel(long id) {
		owner.notifyNoUpdate();
	}

}
