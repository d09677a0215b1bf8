/*
 * Runs a network request and hands its stream to a ParserBase, optionally wrapped in a file cache.
 * The full fetch first tries to read a serialized parser from filePath. Otherwise it sends a GET
 * or POST through HttpClient with the PageInfo, parses the response and closes the stream in every
 * case, then writes the parser back to filePath when allowed. The result is dropped if
 * NetworkUtils.isValid rejects p's host and cacheId. The two shorter overloads only fill in
 * defaults, and the token overload builds its response with HttpStreamResponse.create, without
 * paging or caching.
 */
package com.app.common.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.common.net.HttpStreamResponse;
import com.app.common.transfer.ProgressListener;
import com.app.common.util.CacheStatus;
import com.app.common.util.Logger;
import com.app.common.util.SerializeUtils;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

public class HttpLoader {
    /**
     * Plain GET with no cache file: filePath is null and useCache, saveCache and isPost are all
     * false.
     */
    public static ParserBase fetch(ParserBase p, Context context, String url, String tag, PageInfo pageInfo) {
        return fetch(p, context, url, tag, pageInfo, null, false, false, false);
    }

    public static ParserBase fetch(ParserBase p, Context context, String url, String tag, PageInfo pageInfo,
                                   String filePath, boolean useCache, boolean saveCache) {
        return fetch(p, context, url, tag, pageInfo, filePath, useCache, saveCache, false);
    }

    public static ParserBase fetch(ParserBase p, Context context, String url, String tag, PageInfo pageInfo,
                                   String filePath, boolean useCache, boolean saveCache, boolean isPost) {
        //try cache read
        if (useCache && (pageInfo == null || pageInfo.getAttempts() <= 0) && !TextUtils.isEmpty(filePath)
                && new File(filePath).exists()) {
            // This line is reached only when useCache is set, pageInfo is null or has no attempts
            // yet, and the file exists. A cached parser that reports hasError is ignored, and the
            // network fetch follows. A cache hit is returned even when p is null.
            ParserBase cached = (ParserBase) SerializeUtils.readObject(filePath);
            if (cached != null && !cached.hasError()) {
                Log.d("http", "http -- bllobject read from file");
                cached.fromCache = true;
                return cached;
            }
        }

        //real fetch
        if (null == p)
            return null;
        else
            p.fromCache = false;
        // An existing pageInfo with a non-zero total that is not complete stops here. CacheStatus
        // for p.cacheId is set to 0 and null is returned.
        if (null == pageInfo)
            pageInfo = new PageInfo();
        else if (!pageInfo.isComplete() && pageInfo.getTotal() != 0) {
            CacheStatus.update(context, p.cacheId, 0);
            return null;
        }
        // The attempt count is raised before the request, so a first fetch leaves it at 1. The
        // cache write below reads attempts from p.pageInfo, not from this local variable.
        pageInfo.setAttempts(pageInfo.getAttempts() + 1);
        HttpStreamResponse response;
        if (isPost) {
            Logger.info("http p -- " + url);
            response = HttpClient.post(context, pageInfo, url, tag);
        } else {
            Logger.info("http g -- " + url);
            response = HttpClient.get(context, pageInfo, url, tag);
        }

        // An EOFException skips both finish and onError, so the parser keeps whatever it had
        // parsed. Any other exception is passed to onError together with the url.
        try {
            p.stream = response.stream;
            p.parse(response);
            p.finish();
        } catch (EOFException e) {
        } catch (Exception e) {
            p.onError(e, url);
            Logger.error("http error,msg " + e.toString());
        } finally {
            // The stream is detached from the parser and closed whatever happened above. A failure
            // while closing is ignored.
            p.stream = null;
            if (response.stream != null) {
                try {
                    response.stream.close();
                } catch (IOException e) {
                }
                response.stream = null;
            }
        }

        //write cache
        if (!p.hasError() && p.isCacheable() && p.pageInfo.getAttempts() <= 1
                && ((useCache || saveCache) && !TextUtils.isEmpty(filePath) || !TextUtils.isEmpty(filePath)
                && new File(filePath).exists())) {
            // The cache file is written only for an error-free, cacheable parser on its first
            // attempt with a non-empty filePath, when useCache or saveCache is set or the file
            // already exists. For example, with both flags false and an existing file, the file is
            // still rewritten. The page index is read before the write and set back after it.
            int pageIndex = p.pageInfo.getPageIndex();
            SerializeUtils.writeObject(p, filePath);
            p.pageInfo.setPageIndex(pageIndex);
        }


        // This check runs after caching, so a result rejected here may already have been written
        // to filePath.
        if (!NetworkUtils.isValid(context, p.host, p.cacheId)) {
            return null;
        }
        return p;
    }

    /**
     * There is no cache, paging or attempt counting here, and every exception, EOFException
     * included, goes to onError.
     */
    public static ParserBase fetch(ParserBase p, Context context, String url, String tag, String[] tokens, ProgressListener params) {
        if (null == p)
            return null;
        HttpStreamResponse response = HttpStreamResponse.create(context, url, tag, tokens, params);
        try {
            p.stream = response.stream;
            p.parse(response);
            p.finish();
        } catch (Exception e) {
            p.onError(e, url);
        } finally {
            p.stream = null;
            if (response.stream != null) {
                try {
                    response.stream.close();
                } catch (IOException e) {
                }
                response.stream = null;
            }
        }
        if (!NetworkUtils.isValid(context, p.host, p.cacheId)) {
            return null;
        }
        return p;
    }
}
