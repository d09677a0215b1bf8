/*
 * Stand-in for the maker's com.mgyun request client (outside code no registry serves): hands the
 * events of its requests on to the context when it is a RequestCallback. Nothing is cached and
 * connectivity is not watched, so onLoadFromCache, onConnected and onDisconnected never come.
 */
package com.mgyun.general.base.net.http;

import android.content.Context;

import com.mgyun.general.base.http.async.HttpResult;

import org.apache.http.Header;

public class RequestClient extends BaseRequestClient {

    private RequestCallback callback;
    private int status;
    private int errorType; // 0 none, 1 failed, 2 cancelled

    public RequestClient(Context context) {
        callback = context instanceof RequestCallback ? (RequestCallback) context : null;
    }

    /**
     * Cancels the open requests; no callback comes after this.
     */
    public void release() {
        callback = null;
        cancel();
    }

    protected void onStart(int type) {
        status = 0;
        errorType = 0;
        if (callback != null) callback.onRequestStart(type, status);
    }

    protected void onProgress(int type, int done, int total) {
    }

    protected void onRetry(int type, int retry) {
    }

    protected void onSuccess(int type, int status, Header[] headers, HttpResult result) {
        this.status = status;
        if (callback != null) callback.onRequestSuccess(type, status, headers, (ResponseData) result);
    }

    protected void onFailure(int type, int status, Header[] headers, HttpResult result, Throwable error) {
        this.status = status;
        errorType = 1;
        if (callback != null) callback.onRequestFailure(type, status, headers, (ResponseData) result, error);
    }

    protected void onFinish(int type) {
        if (callback != null) callback.onRequestFinish(type, status, errorType);
    }

    protected void onCancel(int type) {
        errorType = 2;
    }
}
