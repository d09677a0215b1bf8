/*
 * Decodes gallery thumbnails on the looper it is given, using the view's index in arg1. It passes
 * the result, with the same index and target view, to uiHandler as a message with what 0.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ThumbnailLoadHandler extends Handler {
	final GalleryPickAct activity;

	public ThumbnailLoadHandler(GalleryPickAct activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String path = (String) activity.adapter.getItem(msg.arg1);
		// A null path means the add tile, or an index no longer in the list, such as after reset.
		// Nothing is loaded in that case.
		if (null == path) {
			return;
		}
		Bitmap bitmap = com.welrovan.windowsphone8.cache.BitmapLoader.loadThumbnail(path, 350, 350);
		// If decoding fails, no message is sent and the view stays blank.
		if (null != bitmap) {
			Message message = activity.uiHandler.obtainMessage(0);
			message.arg1 = msg.arg1;
			message.getData().putParcelable("bitmap", bitmap);
			message.obj = msg.obj;
			message.sendToTarget();
		}
	}

}
