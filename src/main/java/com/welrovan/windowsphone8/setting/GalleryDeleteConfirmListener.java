/*
 * Confirms deleting one gallery image: the file is removed, the adapter reloads its image list and
 * redraws, and the bar service is updated.
 */
package com.welrovan.windowsphone8.setting;

import android.text.TextUtils;
import android.view.View;

import java.io.File;

class GalleryDeleteConfirmListener implements View.OnClickListener {
	final GalleryItemLongClickListener adapterListener;
	final String imagePath;

	GalleryDeleteConfirmListener(GalleryItemLongClickListener adapterListener, String path) {
		this.adapterListener = adapterListener;
		imagePath = path;
	}

	@Override
	public void onClick(View v) {
		// A null or empty path skips every step.
		if (!TextUtils.isEmpty(imagePath)) {
			new File(imagePath).delete();
			adapterListener.activity.adapter.reloadImages();
			adapterListener.activity.adapter.notifyDataSetChanged();
			adapterListener.activity.updateBarService();
		}
	}
}
