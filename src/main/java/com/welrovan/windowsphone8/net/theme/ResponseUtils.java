/*
 * Static helpers that the handlers share to test an envelope for success and to wrap parsed items
 * in a PagedList with the envelope's page count and page number.
 */
package com.welrovan.windowsphone8.net.theme;

import com.welrovan.windowsphone8.model.PagedList;
import com.mgyun.general.base.http.async.HttpResult;

import java.util.List;

public class ResponseUtils {

    public static <T> PagedList<T> toPagedList(Response response, List<T> items) {
        return new PagedList<T>(response.getPageCount(), response.getPageNo(), items);
    }

    public static boolean isSuccess(Response result) {
        // A null envelope counts as failure, so handlers can pass the parser's output straight in.
        return result != null && result.isSuccess();
    }
    
    /**
     * Checks only for null and does not look at the result's data.
     */
    public static boolean hasResult(HttpResult result) {
        return result != null;
    }

}
