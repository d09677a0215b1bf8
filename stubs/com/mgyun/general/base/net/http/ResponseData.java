/*
 * Stand-in for the maker's com.mgyun HTTP result under its net-package name (outside code no
 * registry serves); see http.async.HttpResult.
 */
package com.mgyun.general.base.net.http;

import com.mgyun.general.base.http.async.HttpResult;

public interface ResponseData extends HttpResult {
}
