/*
 * Runs on the Looper passed in and does the slow work for PickPathActivity. Message 1 queries the
 * photo list and forwards it to uiHandler as message 1. Any other message decodes the cover of the
 * item at arg1 within 350 by 350. It then sends that bitmap to uiHandler as message 2, with the
 * same index and the original ImageView.
 */
package com.solrano.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrano.widget.bitmap.BitmapManager;
import com.solrano.widget.layout.PhotoItem;

class ImageLoadHandler extends Handler {
	final PickPathActivity activity;

	public ImageLoadHandler(final PickPathActivity activity, final Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			final Message message = activity.uiHandler.obtainMessage(1);
			message.obj = PhotoItem.query(this.activity.getContentResolver());
			message.sendToTarget();
			break;
		default:
			int index = msg.arg1;
			// The item is looked up when the message is handled, so arg1 indexes whatever list the
			// adapter holds at that moment.
			PhotoItem item = (PhotoItem) this.activity.adapter.getItem(index);
			Bitmap bitmap = BitmapManager.getInstance().decodeBitmap(item.coverPath, 350, 350);
			final Message message2 = activity.uiHandler.obtainMessage(2);
			message2.arg1 = index;
			message2.obj = msg.obj;
			// The bitmap may be null here; the UI handler then drops the message.
			message2.getData().putParcelable("bitmap", bitmap);
			message2.sendToTarget();
			break;
		}
	}
}
