/*
 * Fetches a related-search link list in the background and reports it through a ResultCallback
 * instead of a message. Keyword and category are set with chained setters before running.
 * runInBackground fetches page 1 through the LinkListRequest instance, and onResult calls the
 * listener only when a result exists and NetworkUtils judges its status a success.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;

import com.app.common.http.NetworkUtils;
import com.app.common.task.BackgroundTask;
import com.welrovan.windowsphone8.remote.LinkListRequest;

/**
 * 获取关联搜索列表
 */

public class QueryTask extends BackgroundTask {

    private String keyword;
    private String category;

    private LinkListRequest result;
    private ResultCallback listener;

    public QueryTask(Context context) {
        super(context);
    }

    public QueryTask setListener(ResultCallback l) {
        listener = l;
        return this;
    }

    @Override
    protected String runInBackground(String... arg) {
        result = LinkListRequest.getInstance();
        result = result.fetch(context, keyword, category, 1);
        // Returns null; the outcome is carried only in result, which onResult reads.
        return null;
    }

    @Override
    protected void onResult(String arg) {
        // Base handling runs first. A failed status, a null result or a missing listener ends here
        // without a callback.
        super.onResult(arg);
        if (result != null) {
            if (NetworkUtils.isSuccess(context, result.status)) {
                if (listener != null)
                    listener.onResult(result);
            }
        }
    }

    /**
     * Setters return this, so a task can be configured in one chain, for example new
     * QueryTask(ctx).setKeyword(k).setCategory(c).setListener(l).
     */
    public QueryTask setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public QueryTask setCategory(String category) {
        this.category = category;
        return this;
    }
}
