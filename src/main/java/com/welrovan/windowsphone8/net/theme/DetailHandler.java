/*
 * Handles the theme-detail reply. The body is parsed into the Response envelope and, when its
 * status is 1, the data element is mapped straight to a single ThemeDetail rather than to a list.
 * The envelope's page fields are not used here.
 */
package com.welrovan.windowsphone8.net.theme;

import com.welrovan.windowsphone8.model.ThemeDetail;
import com.mgyun.general.base.http.async.BaseResponseHandler;
import com.mgyun.general.base.http.async.HttpResult;
import com.mgyun.general.base.http.async.ResponseListener;

import org.apache.http.Header;

import z.hol.json.JsonUtils;

class DetailHandler extends BaseResponseHandler {

    final ThemeApi api;

    DetailHandler(ThemeApi ta, int type,
            ResponseListener handler) {
        super(type, handler);
        api = ta;
    }

    @Override
    public HttpResult onSuccess(int statusCode, Header[] headers,
            String result, HttpResult lastResult) {
        // When the envelope is null or its status is not 1, the result goes back with no data set.
        HttpResult resp = createResult();
        Response response = JsonUtils.fromJson(result, Response.class);
        if (ResponseUtils.isSuccess(response)) {
            ThemeDetail detail = JsonUtils.fromJsonTree(response.getData(),
                    ThemeDetail.class);
            resp.setData(detail);
        }
        return resp;
    }
}
