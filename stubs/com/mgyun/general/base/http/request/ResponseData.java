/*
 * Stand-in for the maker's com.mgyun HTTP result under its request-package name (outside code no
 * registry serves); see http.async.HttpResult.
 */
package com.mgyun.general.base.http.request;

import com.mgyun.general.base.http.async.HttpResult;

public interface ResponseData extends HttpResult {
}
