/*
 * Stand-in for the maker's com.mgyun async HTTP result (outside code no registry serves): what a
 * response handler made of an answer. Its other names (ResponseResult, ResponseData) extend it.
 */
package com.mgyun.general.base.http.async;

public interface HttpResult {

    void setData(Object data);

    Object getData();

    /**
     * The data when the handler set a number (a status), else 0.
     */
    Integer getCode();
}
