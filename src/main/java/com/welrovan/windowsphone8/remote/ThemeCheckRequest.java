/*
 * Sends a theme check call. check first sets clientInfo from BitmapUtils, then passes this
 * instance and the keyword to HttpLoader.fetch for a fixed endpoint with no page info. It returns
 * the cast result, and no tags are parsed.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.cache.BitmapUtils;

public class ThemeCheckRequest extends ParserBase {

	public ThemeCheckRequest check(Context context, String keyword) {
		clientInfo = BitmapUtils.getClientInfo(context);
		ThemeCheckRequest items = (ThemeCheckRequest) HttpLoader.fetch(this,
				context, "http://themes.example/wp8/ThemeCheck.aspx", keyword,
				null);
		return items;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
