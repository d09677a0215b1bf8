/*
 * Stand-in for the maker's com.mgyun request callbacks of a client (outside code no registry
 * serves); RequestClient calls them on the main thread.
 */
package com.mgyun.general.base.net.http;

import org.apache.http.Header;

public interface RequestCallback {

    void onRequestStart(int type, int status);

    void onRequestFinish(int type, int status, int errorType);

    void onRequestSuccess(int type, int status, Header[] headers, ResponseData result);

    void onRequestFailure(int type, int status, Header[] headers, ResponseData result, Throwable error);

    void onLoadFromCache(int type);

    void onConnected(int type);

    void onDisconnected(int type);
}
