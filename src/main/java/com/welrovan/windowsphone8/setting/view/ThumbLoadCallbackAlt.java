/*
 * Counterpart of ThumbLoadCallback that targets image2View and likewise ignores progress before
 * calling applyBitmap.
 */
package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.LoadListener;

/**
 * Shows the second preview once it has loaded.
 */
class ThumbLoadCallbackAlt implements LoadListener {
	final ThemeDetailPanel page;

	ThumbLoadCallbackAlt(ThemeDetailPanel page) {
		this.page = page;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onLoaded(Bitmap bitmap) {
		page.applyBitmap(page.image2View, bitmap);
	}
}
