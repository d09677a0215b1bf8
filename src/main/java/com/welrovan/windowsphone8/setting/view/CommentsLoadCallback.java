/*
 * Relays a comment-list task's result to a ThemeDetailPanel. Status updates are ignored, and
 * onResult passes the request and its success flag to the panel.
 */
package com.welrovan.windowsphone8.setting.view;

import android.os.Message;

import com.app.common.task.TaskCallback;
import com.welrovan.windowsphone8.remote.ReplyListRequest;

/**
 * Hands a page of comments to the panel.
 */
class CommentsLoadCallback implements TaskCallback {
	final ThemeDetailPanel page;

	CommentsLoadCallback(ThemeDetailPanel page) {
		this.page = page;
	}

	@Override
	public void onStatus(int msgId, boolean success) {
	}

	@Override
	public void onResult(int msgId, boolean success, Message msg) {
		// msg.obj must hold a ReplyListRequest, or the cast throws.
		page.onCommentsLoaded((ReplyListRequest) msg.obj, success);
	}
}
