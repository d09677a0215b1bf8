/*
 * Simple load callback that puts a loaded bitmap into its ImageView. Progress is ignored, and a
 * null result leaves the view as it was.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrovan.windowsphone8.cache.LoadListener;

class WallpaperPreviewLoader implements LoadListener {
	final LockScreenPaperDetailAct owner;
	final ImageView imageView;

	WallpaperPreviewLoader(LockScreenPaperDetailAct owner,
			ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onLoaded(Bitmap result) {
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}
}
