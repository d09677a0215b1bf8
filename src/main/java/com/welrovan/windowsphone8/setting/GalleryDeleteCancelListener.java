/*
 * Cancel button of the image delete dialog; the click is ignored and the stored listener is never
 * read.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class GalleryDeleteCancelListener implements View.OnClickListener {
	final GalleryItemLongClickListener adapterListener;

	GalleryDeleteCancelListener(GalleryItemLongClickListener adapterListener) {
		this.adapterListener = adapterListener;
	}

	@Override
	public void onClick(View v) {
	}
}
