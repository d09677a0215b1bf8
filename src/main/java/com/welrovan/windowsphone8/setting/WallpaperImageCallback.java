/*
 * Receives a loaded bitmap and shows it in the desk wallpaper preview. A null bitmap keeps the
 * current image, and progress reports are ignored.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.LoadListener;

class WallpaperImageCallback implements LoadListener {

	final WallpaperPickAct activity;

	WallpaperImageCallback(WallpaperPickAct activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			this.activity.deskWallpaperView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(int progress) {
	}
}
