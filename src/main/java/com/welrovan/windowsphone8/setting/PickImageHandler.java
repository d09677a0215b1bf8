/*
 * Runs the UI-thread half of thumbnail loading for GalleryPickAct. It receives the bitmaps decoded
 * by ThumbnailLoadHandler and shows them on their ImageView.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class PickImageHandler extends Handler {
	final GalleryPickAct activity;

	PickImageHandler(GalleryPickAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int position = msg.what;
		ImageView imageView = (ImageView) msg.obj;
		if (imageView != null) {
			Integer tag = (Integer) imageView.getTag();
			// The view's tag must still equal the index the load was made for. Otherwise the view
			// has been recycled for another position, and the result is dropped without being
			// cached.
			if (tag != null && tag == msg.arg1) {
				Bitmap bitmap = msg.getData().getParcelable("bitmap");
				activity.adapter.cacheBitmap(msg.arg1, bitmap);
				imageView.setImageBitmap(bitmap);	
			}
		}
	}
}
