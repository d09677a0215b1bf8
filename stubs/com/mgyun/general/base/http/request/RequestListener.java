/*
 * Stand-in for the maker's com.mgyun request callbacks of an activity (outside code no registry
 * serves); RequestManager calls them on the main thread.
 */
package com.mgyun.general.base.http.request;

import org.apache.http.Header;

public interface RequestListener {

    void onRequestStart(int type);

    void onRequestProgress(int type, int done, int total);

    void onRequestRetry(int type, int retry);

    void onRequestSuccess(int type, int status, Header[] headers, ResponseData result);

    void onRequestFailure(int type, int status, Header[] headers, ResponseData result, Throwable error);

    void onRequestFinish(int type);

    void onRequestCancel(int type);
}
