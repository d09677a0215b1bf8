/*
 * Stand-in for the maker's com.mgyun request callbacks of a view (outside code no registry
 * serves); CallbackResponseHandler calls them on the main thread.
 */
package com.mgyun.general.base.http.handler;

import org.apache.http.Header;

public interface ResponseListener {

    void onStart(int type);

    void onProgress(int type, int done, int total);

    void onRetry(int type, int retry);

    void onSuccess(int type, int status, Header[] headers, ResponseResult result);

    void onFailure(int type, int status, Header[] headers, ResponseResult result, Throwable error);

    void onFinish(int type);

    void onCancel(int type);
}
