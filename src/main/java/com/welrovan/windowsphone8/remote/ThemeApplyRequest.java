/*
 * Sends a theme apply call: apply passes this instance, the keyword and no page info to
 * HttpLoader.fetch for a fixed endpoint and returns the cast result, with no tags parsed.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;

public class ThemeApplyRequest extends ParserBase {

	public ThemeApplyRequest apply(Context context, String keyword) {
		ThemeApplyRequest items = (ThemeApplyRequest) HttpLoader.fetch(this,
				context, "http://themes.example/wp8/ThemeApply.aspx", keyword,
				null);
		return items;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
