/*
 * Runs the update check in the background through NetUpdateChecker and routes the result on the UI
 * thread. When owner.checkOnStart is set, a checking dialog is shown first and the query waits one
 * second. The result is stored in owner.updateInfo. An available update goes first to the
 * callback, then to a new-version dialog, a forced-update dialog or an immediate download.
 */
package com.welrovan.windowsphone8.cache;

import android.os.AsyncTask;

import com.app.common.http.NetworkUtils;
import com.welrovan.windowsphone8.model.UpdateResult;

public class UpdateCheckTask extends AsyncTask<Void, Void, UpdateResult> {

	final UpdateChecker owner;

	public UpdateCheckTask(UpdateChecker owner) {
		super();
		this.owner = owner;
	}

	protected UpdateResult checkUpdate(Void... params) {

		if (owner.checkOnStart) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return NetUpdateChecker.getInstance(owner.context).getUpdateInfo();
	}

	protected void handleResult(UpdateResult result) {
		owner.updateInfo = result;

		if (null != owner.checkingDialog) {
			owner.checkingDialog.close();
		}

		if (result != null && result.isUpdate()) {

			UpdateCallback callback = owner.getCallback();
			// A callback returning true takes over completely: no dialog is shown and no download
			// starts.
			if (callback != null
					&& callback.interceptUpdate(result)) {
				return;
			}

			// 检测到更新系統
			if (!result.isForce()) {
				// 普通升级对话框
				owner.showNewVersionDialog(result);
			} else {
				// A forced update prompts only when owner.forceUpdate is set. Otherwise the
				// download starts with no dialog.
				if (owner.forceUpdate) {
					// 强制升级对话框
					owner.showNeedUpdateDialog(result);
				} else {
					// 直接下载升级
					owner.startDownload(result);
				}
			}
		} else {
			// A null result from a failed request lands here too. Network type 0 leads to
			// notifyUpdateFound, and any other type leads to notifyDownloadFailed.
			if (NetworkUtils.getNetworkType(owner.context) == 0) {
				owner.notifyUpdateFound();
			} else {
				owner.notifyDownloadFailed();
			}
		}
	}

	@Override
	protected UpdateResult doInBackground(Void... params) {
		return checkUpdate(params);
	}

	@Override
	protected void onPostExecute(UpdateResult result) {
		this.handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (owner.checkOnStart) {
			owner.showCheckingDialog();
		}
	}
}
