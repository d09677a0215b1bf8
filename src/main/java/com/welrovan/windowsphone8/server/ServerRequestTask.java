/*
 * Sends a request to the given URL in the background. The constructor starts the task only when
 * that string is non-empty, and runInBackground passes it to a new ServerRequest before deferring
 * to the base implementation.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.text.TextUtils;

import com.app.common.task.BackgroundTask;

public class ServerRequestTask extends BackgroundTask {
	private String requestId = null;
	public ServerRequestTask(Context context, String requestId) {
		super(context);
		if (!TextUtils.isEmpty(requestId)) {
			this.requestId = requestId;
			start();
		}
	}
	
	@Override
	protected String runInBackground(String... params) {
		ServerRequest server = new ServerRequest(this);
		server.request(context, requestId);
		return super.runInBackground(params);
	}
}
