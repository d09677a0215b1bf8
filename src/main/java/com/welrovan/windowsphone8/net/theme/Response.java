/*
 * Generic reply envelope that holds a status code and a raw data element, left unparsed so that
 * each handler can map it to its own type.
 */
package com.welrovan.windowsphone8.net.theme;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class Response extends PageInfo {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private JsonElement data;

    public int getStatus() {
        return status;
    }

    /**
     * Only a status of exactly 1 counts as success.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    public JsonElement getData() {
        return data;
    }
}
