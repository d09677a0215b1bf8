/*
 * Abstract base that gives any Gson-parsed envelope the pagecount and pageno keys; ResponseUtils
 * copies these into a PagedList.
 */
package com.welrovan.windowsphone8.net.theme;

import com.google.gson.annotations.SerializedName;

public abstract class PageInfo {

    @SerializedName("pagecount")
    private int pageCount;

    @SerializedName("pageno")
    private int pageNo;

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNo() {
        return pageNo;
    }

}
