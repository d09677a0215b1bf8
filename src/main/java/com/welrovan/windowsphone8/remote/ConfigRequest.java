/*
 * Keeps one lazily created instance, but its fetch hands a new instance, the given URL and code
 * and the inherited pageInfo to HttpLoader.fetch. No tag handlers are overridden, so nothing is
 * collected from the response.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;

public class ConfigRequest extends ParserBase {
	private static ConfigRequest instance = null;

	public static ConfigRequest getInstance() {
		if (instance == null) {
			instance = new ConfigRequest();
		}
		return instance;
	}

	private ConfigRequest() {
	}

	// Sends the request only; the parsed result is not handed back.
	public ConfigRequest fetch(Context context, String url, String code) {
		HttpLoader.fetch(new ConfigRequest(), context, url, code, pageInfo);
		return null;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
