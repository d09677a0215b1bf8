/*
 * Fetches search engine data in the background for the key and value set through the chained
 * setters. On the result callback it passes the response to the callback only when
 * NetworkUtils.isSuccess accepts its status; otherwise the callback is never called.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;

import com.app.common.task.BackgroundTask;
import com.app.common.http.NetworkUtils;
import com.welrovan.windowsphone8.remote.SearchEngineRequest;

public class FetchTask extends BackgroundTask {
	private SearchEngineRequest result;
	private ResultCallback callback;
	private String key;
	private String value;

	public FetchTask(Context context) {
		super(context);
	}
	
	public FetchTask setCallback(ResultCallback callback) {
		this.callback = callback;
		return this;
	}
	
	@Override
	protected String runInBackground(String... params) {
		result = SearchEngineRequest.getInstance().fetch(context, key, value, 1);
		return null;
	}

	@Override
	protected void onResult(String result) {
		super.onResult(result);
		if (this.result != null && NetworkUtils.isSuccess(context, this.result.status)) {
			if (callback != null) {
				callback.onResult(this.result);
			}
		}
	}
	
	public FetchTask setKey(String key) {
		this.key = key;
		return this;
	}
	
	public FetchTask setValue(String value) {
		this.value = value;
		return this;
	}
}
