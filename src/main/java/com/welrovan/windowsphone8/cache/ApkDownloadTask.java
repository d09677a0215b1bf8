/*
 * Downloads the update APK off the UI thread for an UpdateChecker and hands the result back to it.
 * onPreExecute shows the owner's download dialog and clears the owner's busy flag. doInBackground
 * then either fetches the file into UpdateChecker.apkFile() through a FileDownloader that reports
 * to the owner's downloadListener, or, if the APK is already downloaded, sets busy and publishes
 * 100 percent. onPostExecute closes the dialog and calls installApk only when busy is true at that
 * point.
 */
package com.welrovan.windowsphone8.cache;

import android.os.AsyncTask;

import com.app.common.util.Logger;
import com.welrovan.windowsphone8.model.UpdateResult;

import java.io.File;

import z.hol.net.download.FileDownloader;

class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {

	final UpdateChecker owner;
	private UpdateResult updateInfo;
	private FileDownloader downloader;

	public ApkDownloadTask(UpdateChecker owner, UpdateResult updateInfo) {
		super();
		this.owner = owner;
		this.updateInfo = updateInfo;
	}

	/**
	 * params[0] must be the APK URL. FileDownloader.run() is called directly, so the download
	 * blocks this background thread until it returns.
	 */
	protected Boolean downloadApk(String... params) {

		if (!UpdateChecker.isApkDownloaded(updateInfo)) {
			String apkUrl = params[0];
			Logger.debug("update", "update url is " + apkUrl);
			File file = UpdateChecker.apkFile();
			// Any existing file at the target path is removed, so the download writes a new file.
			if (file.exists()) {
				file.delete();
			}
		    downloader = new FileDownloader(0L, apkUrl,
					file.getPath(), owner.downloadListener);
			downloader.run();
		} else {
			// Setting busy here is what makes onDownloadFinished install the existing APK without
			// downloading it again.
			owner.busy = true;
			this.publishProgress(100);
		}
		// Both paths wait one second before finishing. The return value is always false.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Does nothing if no downloader exists yet, or if the APK was already downloaded and none was
	 * created.
	 */
	public void cancelDownload() {
		if (downloader != null) {
			downloader.cancel();
		}
	}

	protected void onDownloadFinished(Boolean result) {
		super.onPostExecute(result);
		// A failure while closing the dialog is caught, so the install step below still runs.
		try {
		owner.downloadDialog.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (owner.busy) {
			owner.installApk();		
		}
	}

	protected void onDownloadProgress(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is the percentage passed to publishProgress, for example 100 on the
		// already-downloaded path.
		int progress = values[0].intValue();
		owner.downloadDialog.updateProgress(progress);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return this.downloadApk(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.onDownloadFinished(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.showDownloadDialog();
		owner.busy = false;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		this.onDownloadProgress(values);
	}

	@Override
	protected void onCancelled() {
		// A cancelled task never reaches onPostExecute, so the owner is told there is no update
		// instead.
		super.onCancelled();
		owner.notifyNoUpdate();
	}
}
