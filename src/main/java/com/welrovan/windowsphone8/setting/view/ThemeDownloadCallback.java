/*
 * Task callback that ignores status updates and passes the finished ThemeDetailRequest and success
 * flag to onDetailLoaded.
 */
package com.welrovan.windowsphone8.setting.view;

import android.os.Message;

import com.app.common.task.TaskCallback;
import com.welrovan.windowsphone8.remote.ThemeDetailRequest;

/**
 * Hands the theme detail result to the panel.
 */
class ThemeDownloadCallback implements TaskCallback {
	final ThemeDetailPanel page;

	ThemeDownloadCallback(ThemeDetailPanel page) {
		this.page = page;
	}

	@Override
	public void onStatus(int msgId, boolean success) {
	}

	@Override
	public void onResult(int msgId, boolean success, Message msg) {
		// msg.obj must be a ThemeDetailRequest or null, or the cast throws.
		page.onDetailLoaded((ThemeDetailRequest) msg.obj, success);
	}
}
