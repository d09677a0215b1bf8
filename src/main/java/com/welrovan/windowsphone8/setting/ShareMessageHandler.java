/*
 * Task callback that passes the theme category request, with its success flag, to
 * shareAct.loadClasses; status updates are ignored.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Message;

import com.app.common.task.TaskCallback;
import com.welrovan.windowsphone8.remote.ThemeClassRequest;

class ShareMessageHandler implements TaskCallback {
	final ShareThemeAct shareAct;

	ShareMessageHandler(ShareThemeAct shareAct){
		this.shareAct=shareAct;
	}

	@Override
	public void onStatus(int msgId, boolean success) {
	}

	@Override
	public void onResult(int msgId, boolean success, Message msg) {
		// msg.obj must hold a ThemeClassRequest or the cast throws; a null obj is passed through
		// as null.
		shareAct.loadClasses((ThemeClassRequest) msg.obj, success);
	}
}
