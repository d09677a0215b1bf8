/*
 * Handles the upload's final answer for the share screen. It closes the progress dialog while the
 * activity is live. Then code 1 shows a success toast and finishes the share screen, while any
 * other code shows the server's resultInfo text.
 */
package com.welrovan.windowsphone8.setting;

import android.app.ProgressDialog;
import android.os.Message;

import com.app.common.task.TaskCallback;
import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.remote.ResultInfoRequest;

class UploadResultHandler implements TaskCallback {
	final ThemeUploadHandler parent;
	final ProgressDialog dialog;

	UploadResultHandler(ThemeUploadHandler parent, ProgressDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onStatus(int msgId, boolean success) {
	}

	@Override
	public void onResult(int msgId, boolean success, Message msg) {
		ResultInfoRequest resultInfo = (ResultInfoRequest) msg.obj;

		// Dismissal happens before the error check, so the dialog closes even when the result is
		// missing or failed, provided shareAct is not finishing.
		if (parent.shareAct != null && !parent.shareAct.isFinishing()) {
			dialog.dismiss();
		}

		// A missing or errored result returns without any message to the user.
		if (resultInfo == null || resultInfo.hasError()) {
			return;
		}

		if (resultInfo.status.code == 1) {

			ToastUtils.show(parent.shareAct, parent.shareAct.getString(R.string.theme_share_success));
			parent.shareAct.finish();
		} else {
			switch (resultInfo.status.code) {
				
				default:
					ToastUtils.show(parent.shareAct, resultInfo.resultInfo);
					break;
			}
		}
	}
}
