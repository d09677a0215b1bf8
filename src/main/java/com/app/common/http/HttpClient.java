package com.app.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.app.common.net.HttpStreamResponse;

/**
 * GET and POST requests of the app's server calls. The query (tag) goes on the URL of a GET and
 * in the body of a POST; the page to fetch goes on the URL as "pageindex".
 */
public class HttpClient {
    public static HttpStreamResponse get(Context context, PageInfo pageInfo, String url, String tag) {
        return HttpStreamResponse.open(context, pageInfo, pageUrl(append(url, tag), pageInfo), null);
    }

    public static HttpStreamResponse post(Context context, PageInfo pageInfo, String url, String tag) {
        return HttpStreamResponse.open(context, pageInfo, pageUrl(url, pageInfo), tag == null ? "" : tag);
    }

    /** A plain GET of url with the query appended. */
    public static HttpStreamResponse request(Context context, String url, String query) {
        return HttpStreamResponse.open(context, null, append(url, query), null);
    }

    private static String pageUrl(String url, PageInfo pageInfo) {
        return pageInfo == null ? url : append(url, "pageindex=" + (pageInfo.getPageIndex() + 1));
    }

    private static String append(String url, String query) {
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        if (query.startsWith("&") || query.startsWith("?")) {
            query = query.substring(1);
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }
}
