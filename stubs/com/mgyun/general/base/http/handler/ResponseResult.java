/*
 * Stand-in for the maker's com.mgyun HTTP result under its handler-package name (outside code no
 * registry serves); see http.async.HttpResult.
 */
package com.mgyun.general.base.http.handler;

import com.mgyun.general.base.http.async.HttpResult;

public interface ResponseResult extends HttpResult {
}
