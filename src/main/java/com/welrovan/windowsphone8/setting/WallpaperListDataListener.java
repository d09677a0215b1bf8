/*
 * Passes the parsed result of a wallpaper list request straight to
 * LockScreenPaperListAct.onPageLoaded.
 */
package com.welrovan.windowsphone8.setting;

import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.server.ResultCallback;

class WallpaperListDataListener implements ResultCallback {
	final LockScreenPaperListAct activity;

	WallpaperListDataListener(LockScreenPaperListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ParserBase result) {
		activity.onPageLoaded(result);
	}
}
