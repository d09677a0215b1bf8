/*
 * Receives a task's parsed response, which ItemLoadTask and ListLoadTask may pass as null.
 */
package com.welrovan.windowsphone8.server;

import com.app.common.http.ParserBase;

public interface ResultCallback {
	public void onResult(ParserBase obj);
}
