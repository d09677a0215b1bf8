/*
 * Confirms the gallery clear dialog. With clearAll it empties the bitmap cache and resets the
 * adapter; otherwise it sets the gallery path back to the loader's default.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

import com.welrovan.windowsphone8.cache.BitmapLoader;

class GalleryClearConfirmListener implements View.OnClickListener {
	final GalleryButtonListener buttonListener;
	final boolean clearAll;

	GalleryClearConfirmListener(GalleryButtonListener buttonListener, boolean clearAll) {
		this.buttonListener = buttonListener;
		this.clearAll = clearAll;
	}

	@Override
	public void onClick(View v) {
		if (clearAll) {
			BitmapLoader.getInstance().clearCache();
			buttonListener.activity.adapter.reset();
		} else {
			buttonListener.activity.setGalleryPath(BitmapLoader.getDefaultPath());
		}
	}
}
