/*
 * Stand-in for the maker's com.mgyun request loader of a view (outside code no registry serves):
 * hands the events of its requests on to the view's ResponseListener.
 */
package com.mgyun.general.base.http.handler;

import com.mgyun.general.base.http.async.HttpResult;

import org.apache.http.Header;

public class CallbackResponseHandler extends ResponseHandler {

    private final ResponseListener callback;

    public CallbackResponseHandler(ResponseListener callback) {
        this.callback = callback;
    }

    protected void onStart(int type) {
        callback.onStart(type);
    }

    protected void onProgress(int type, int done, int total) {
        callback.onProgress(type, done, total);
    }

    protected void onRetry(int type, int retry) {
        callback.onRetry(type, retry);
    }

    protected void onSuccess(int type, int status, Header[] headers, HttpResult result) {
        callback.onSuccess(type, status, headers, (ResponseResult) result);
    }

    protected void onFailure(int type, int status, Header[] headers, HttpResult result, Throwable error) {
        callback.onFailure(type, status, headers, (ResponseResult) result, error);
    }

    protected void onFinish(int type) {
        callback.onFinish(type);
    }

    protected void onCancel(int type) {
        callback.onCancel(type);
    }
}
