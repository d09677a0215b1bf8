/*
 * Cancel button of the gallery clear dialog; it ignores the click and never reads the stored
 * listener.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class GalleryClearCancelListener implements View.OnClickListener {
	final GalleryButtonListener buttonListener;

	GalleryClearCancelListener(GalleryButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	@Override
	public void onClick(View v) {
	}
}
