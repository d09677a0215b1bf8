/*
 * Parser that fetches the given URL with an empty query through HttpLoader and accepts any
 * response, since isValid returns true. It keeps a reference to the ServerRequestTask that built
 * it.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;

class ServerRequest extends ParserBase {
	final ServerRequestTask task;

	ServerRequest(ServerRequestTask serverrequesttask) {
		super();
		task = serverrequesttask;
	}

	public void request(Context context, String s) {
		HttpLoader.fetch(this, context, s, "", null);
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
