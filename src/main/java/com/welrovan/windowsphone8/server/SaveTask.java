/*
 * Sends the key and value set through chained setters to ConfigRequest on a background thread. The
 * response is not read, and this class adds no result handling.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;

import com.app.common.task.BackgroundTask;
import com.welrovan.windowsphone8.remote.ConfigRequest;

public class SaveTask extends BackgroundTask{
	private String key;
	private String value;
	
	public SaveTask(Context context) {
		super(context);
	}

	@Override
	protected String runInBackground(String... params) {
		ConfigRequest.getInstance().fetch(context, key, value);
		return null;
	}
	
	public SaveTask setKey(String key) {
		this.key = key;
		return this;
	}
	
	public SaveTask setValue(String value) {
		this.value = value;
		return this;
	}
}
