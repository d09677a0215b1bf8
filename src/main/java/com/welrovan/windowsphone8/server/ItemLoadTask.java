/*
 * Loads a picture list page in the background for the item id, sort key and PageInfo set through
 * chained setters. On the result callback it shows a busy-network toast when the response is
 * missing or NetworkUtils.isSuccess rejects its status. It then passes the response to the
 * listener in every case, so the listener must handle null.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.widget.Toast;

import com.app.common.task.BackgroundTask;
import com.app.common.http.NetworkUtils;
import com.app.common.http.PageInfo;
import com.welrovan.windowsphone8.remote.PicListRequest;

public class ItemLoadTask extends BackgroundTask {
	private PicListRequest result = null;
	private String itemId = null;
	private String sortKey = null;
	private PageInfo requestType;
	private ResultCallback listener;

	public ItemLoadTask(Context context) {
		super(context);
	}
	
	public ItemLoadTask setRequestType(PageInfo requestType) {
		this.requestType = requestType;
		return this;
	}
	
	public ItemLoadTask setListener(ResultCallback listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runInBackground(String... params) {
		result = PicListRequest.create().fetch(context, itemId, sortKey, requestType);
		return null;
	}

	@Override
	protected void onResult(String result) {
		super.onResult(result);
		// The toast and the listener call are independent, so a failed load still reaches the
		// listener.
		if (this.result == null || !NetworkUtils.isSuccess(context, this.result.status))
			Toast.makeText(context, "网络正忙，请稍后重试", 500).show();
		if (listener != null)
			listener.onResult(this.result);
	}
	
	public ItemLoadTask setItemId(String itemId) {
		this.itemId = itemId;
		return this;
	}
	
	public ItemLoadTask setSortKey(String sortKey) {
		this.sortKey = sortKey;
		return this;
	}
}
