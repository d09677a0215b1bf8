/*
 * Returns a search URL prefix for a query to be appended to. A negative preferred id is replaced
 * by the app's platform id before the choice, and regionCodeId does not affect the result.
 */
package com.welrovan.windowsphone8.cache;

import com.welrovan.windowsphone8.AnallApp;

public class SearchUrls {

	public static String getSearchUrl(int prefferedCodeId, int regionCodeId) {

		if (prefferedCodeId < 0) {
			prefferedCodeId = AnallApp.getInstance().getPlatformId();
		}

		// platform id 1 uses Baidu, everything else Google
		if (prefferedCodeId == 1) {
			return "http://wap.baidu.com/s?vit=uni&from=796b_w1&word=";
		} else {
			return "http://www.google.com/m/search?q=";
		}
	}

}
