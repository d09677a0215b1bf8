/*
 * Stand-in for the maker's com.mgyun async HTTP response handler (outside code no registry
 * serves), on android-async-http: a subclass turns the body into an HttpResult in onSuccess, and
 * the listener gets it, tagged with the request type, on the main thread.
 */
package com.mgyun.general.base.http.async;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class BaseResponseHandler extends TextHttpResponseHandler {

    private final int type;
    final ResponseListener listener;
    private HttpResult lastResult;

    public BaseResponseHandler(int type, ResponseListener listener) {
        this.type = type;
        this.listener = listener;
    }

    public HttpResult createResult() {
        return new Result();
    }

    /**
     * Makes the result of a successful answer; lastResult is the one this handler made before.
     */
    public abstract HttpResult onSuccess(int status, Header[] headers, String body, HttpResult lastResult);

    @Override
    public void onSuccess(int status, Header[] headers, String body) {
        lastResult = onSuccess(status, headers, body, lastResult);
        if (listener != null) listener.onSuccess(type, status, headers, lastResult);
    }

    @Override
    public void onFailure(int status, Header[] headers, String body, Throwable error) {
        HttpResult result = createResult();
        result.setData(body);
        if (listener != null) listener.onFailure(type, status, headers, result, error);
    }

    @Override
    public void onStart() {
        if (listener != null) listener.onStart(type);
    }

    @Override
    public void onProgress(int done, int total) {
        if (listener != null) listener.onProgress(type, done, total);
    }

    @Override
    public void onRetry(int retry) {
        if (listener != null) listener.onRetry(type, retry);
    }

    @Override
    public void onFinish() {
        if (listener != null) listener.onFinish(type);
    }

    @Override
    public void onCancel() {
        if (listener != null) listener.onCancel(type);
    }

    private static class Result implements com.mgyun.general.base.http.handler.ResponseResult,
            com.mgyun.general.base.http.request.ResponseData, com.mgyun.general.base.net.http.ResponseData {
        private Object data;

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        public Integer getCode() {
            return data instanceof Integer ? (Integer) data : Integer.valueOf(0);
        }
    }
}
