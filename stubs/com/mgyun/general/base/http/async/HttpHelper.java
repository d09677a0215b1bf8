/*
 * Stand-in for the maker's com.mgyun async HTTP entry (outside code no registry serves): requests
 * go through one android-async-http client to the server that com.app.common.config.AppConfig
 * configures, and belong to the handler's listener, which can cancel them.
 */
package com.mgyun.general.base.http.async;

import com.app.common.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class HttpHelper {

    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }

    public static RequestHandle get(String url, RequestParams params, BaseResponseHandler handler) {
        return track(handler, getClient().get(AppConfig.rewrite(url), params, handler));
    }

    public static RequestHandle post(String url, RequestParams params, BaseResponseHandler handler) {
        return track(handler, getClient().post(AppConfig.rewrite(url), params, handler));
    }

    private static RequestHandle track(BaseResponseHandler handler, RequestHandle handle) {
        if (handler.listener != null) {
            handler.listener.addRequest(handle);
        }
        return handle;
    }
}
