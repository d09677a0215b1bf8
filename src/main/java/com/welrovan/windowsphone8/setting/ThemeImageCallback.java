/*
 * Image load listener that ignores progress and, once loading finishes, opens the screenshot
 * detail on detailAct with the loaded bitmap.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.LoadListener;

class ThemeImageCallback  implements LoadListener{
	final ThemeDetailAct detailAct;

	ThemeImageCallback(ThemeDetailAct detailAct) {
		this.detailAct = detailAct;
	}

	@Override
	public void onProgress(int progress) {
	}
	@Override
	public void onLoaded(Bitmap bitmap) {
		detailAct.openShotDetail(bitmap);
	}
}
