/*
 * Applies the work handler's results for PickPathActivity. Message 1 delivers the photo list: if
 * it is empty or null, a message chosen by external storage state is shown; otherwise the content
 * is shown and the list handed to the adapter. Message 2 delivers one decoded cover bitmap for the
 * row at arg1.
 */
package com.solrano.widget;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.solrano.widget.layout.PhotoItem;

import java.util.List;

class PickPathUiHandler extends Handler {
	final PickPathActivity activity;

	PickPathUiHandler(final PickPathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			final List<PhotoItem> list = (List<PhotoItem>) msg.obj;
			if (list == null || list.isEmpty()) {
				// No photos when storage is not mounted shows no_storage; no photos with storage
				// mounted shows no_content.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					this.activity.showMessage(StringResources.no_storage);
				} else {
					this.activity.showMessage(StringResources.no_content);
				}
				break;
			}
			this.activity.showContent();
			this.activity.adapter.setItems(list);
			break;
		case 2:
			final ImageView imageView = (ImageView) msg.obj;
			if (imageView == null) {
				break;
			}
			final Integer tag = (Integer) imageView.getTag();
			if (tag == null) {
				break;
			}
			final Bitmap bm = (Bitmap) msg.getData().getParcelable("bitmap");
			if (bm == null) {
				break;
			}
			// The bitmap is cached even if the view has moved on, so scrolling back to that row
			// finds it without another decode.
			this.activity.adapter.cacheBitmap(msg.arg1, bm);
			// This guards against recycled views: if a view requested for position 3 now shows
			// position 10, its tag 10 does not equal arg1 3, so the image is not set.
			if (tag.equals(msg.arg1)) {
				imageView.setImageBitmap(bm);
			}
			break;
		default:
			break;
		}
	}
}
