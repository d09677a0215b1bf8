/*
 * Loads picture categories in the background for the category and keyword set through chained
 * setters; either may stay null. On the result callback it shows a busy-network toast when the
 * response is missing or unsuccessful, then hands the response, possibly null, to the callback.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.widget.Toast;

import com.app.common.task.BackgroundTask;
import com.app.common.http.NetworkUtils;
import com.welrovan.windowsphone8.remote.PicClassRequest;

public class ListLoadTask extends BackgroundTask {
	private PicClassRequest result = null;
	private ResultCallback callback;
	private String category = null;
	private String keyword = null;

	public ListLoadTask(Context context) {
		super(context);
	}
	
	public ListLoadTask setCallback(ResultCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	protected String runInBackground(String... params) {
		result = PicClassRequest.fetch(context, category, keyword);
		return null;
	}

	@Override
	protected void onResult(String result) {
		super.onResult(result);
		// Success is judged by NetworkUtils.isSuccess on the response status.
		if (this.result == null || !NetworkUtils.isSuccess(context, this.result.status))
			Toast.makeText(context, "网络正忙，请稍后重试", 500).show();
		if (callback != null)
			callback.onResult(this.result);
	}

	public ListLoadTask setCategory(String category) {
		this.category = category;
		return this;
	}

	public ListLoadTask setKeyword(String keyword) {
		this.keyword = keyword;
		return this;
	}
}
