/*
 * Handles the server's answer to the theme share check. A missing or errored request stops without
 * a message. Code 0 shows a same-theme toast. Any other code shows a progress dialog and starts a
 * BatchTask that uploads the theme zip, with UploadProgressListener and UploadResultHandler
 * sharing that dialog.
 */
package com.welrovan.windowsphone8.setting;

import android.app.ProgressDialog;
import android.os.Message;

import com.app.common.task.TaskCallback;
import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.remote.ThemeCheckRequest;
import com.welrovan.windowsphone8.server.BatchTask;

class ThemeUploadHandler implements TaskCallback {
	final ShareThemeAct shareAct;
	final String themePath;
	ThemeUploadHandler(ShareThemeAct shareAct,String themePath){
		this.shareAct=shareAct;
		this.themePath=themePath;
	}


	@Override
	public void onStatus(int msgId, boolean success) {
	}

	@Override
	public void onResult(int msgId, boolean success, Message msg) {
		ThemeCheckRequest request = (ThemeCheckRequest) msg.obj;
		if (request == null || request.hasError()) {
			return;
		}

		// Code 0 means the same theme was already shared
		if (request.status.code == 0) {
			ToastUtils.show(shareAct, shareAct.getString(R.string.share_same_theme));
		} else {
			ProgressDialog dialog = shareAct.createProgressDialog();
			dialog.show();

			String zipPath = DeskItemWriter.getThemeFilePath(shareAct.themePath);
			// The task is stored on shareAct so ShareCancelListener can cancel it. This handler's
			// themePath and the zip path built from shareAct.themePath are passed separately.
			shareAct.batchTask = new BatchTask(shareAct, "http://upload.example/wp8/ThemeAdd.aspx", themePath,
					new String[] { zipPath }, new UploadProgressListener(ThemeUploadHandler.this,dialog));
			// setCallback is chained before start, so the result handler is in place when the task
			// begins.
			shareAct.batchTask//
					.setCallback(new UploadResultHandler(ThemeUploadHandler.this,dialog))//
					.start();
		}
	}

}
