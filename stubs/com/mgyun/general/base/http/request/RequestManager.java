/*
 * Stand-in for the maker's com.mgyun request manager of an activity (outside code no registry
 * serves): hands the events of its requests on to the context when it is a RequestListener.
 */
package com.mgyun.general.base.http.request;

import android.content.Context;

import com.mgyun.general.base.http.async.HttpResult;

import org.apache.http.Header;

public class RequestManager extends RequestHost {

    private final RequestListener callback;

    public RequestManager(Context context) {
        callback = context instanceof RequestListener ? (RequestListener) context : null;
    }

    public void cancelAll() {
        cancel();
    }

    protected void onStart(int type) {
        if (callback != null) callback.onRequestStart(type);
    }

    protected void onProgress(int type, int done, int total) {
        if (callback != null) callback.onRequestProgress(type, done, total);
    }

    protected void onRetry(int type, int retry) {
        if (callback != null) callback.onRequestRetry(type, retry);
    }

    protected void onSuccess(int type, int status, Header[] headers, HttpResult result) {
        if (callback != null) callback.onRequestSuccess(type, status, headers, (ResponseData) result);
    }

    protected void onFailure(int type, int status, Header[] headers, HttpResult result, Throwable error) {
        if (callback != null) callback.onRequestFailure(type, status, headers, (ResponseData) result, error);
    }

    protected void onFinish(int type) {
        if (callback != null) callback.onRequestFinish(type);
    }

    protected void onCancel(int type) {
        if (callback != null) callback.onRequestCancel(type);
    }
}
