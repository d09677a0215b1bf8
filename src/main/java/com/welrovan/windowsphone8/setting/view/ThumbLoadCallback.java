/*
 * Load listener for a ThemeDetailPanel that ignores progress and passes the bitmap to applyBitmap
 * with image1View.
 */
package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.LoadListener;

/**
 * Shows the first preview once it has loaded.
 */
class ThumbLoadCallback implements LoadListener {
	final ThemeDetailPanel page;

	ThumbLoadCallback(ThemeDetailPanel page) {
		this.page = page;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onLoaded(Bitmap bitmap) {
		page.applyBitmap(page.image1View, bitmap);
	}
}
