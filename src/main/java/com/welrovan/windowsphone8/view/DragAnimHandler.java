/*
 * Starts a move animation for one grid item. The message carries the ImageView in obj, start and
 * end in arg1 and arg2, and an action code in what. The item's PositionHolder tag gives its
 * adapter position, made relative to the first visible position for createMoveAnimation, and
 * DragAnimEndListener commits the move when the animation ends.
 */
package com.welrovan.windowsphone8.view;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.widget.ImageView;

class DragAnimHandler extends Handler {

	final FolderDragGridView gridView;

	DragAnimHandler(FolderDragGridView g) {
		gridView = g;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null && msg.obj != null && msg.obj instanceof ImageView) {
			ImageView v = (ImageView) msg.obj;
			int start = msg.arg1;
			int end = msg.arg2;
			int action = msg.what;
			PositionHolder ph = (PositionHolder) v.getTag();
			int offset = ph.position - gridView.getFirstVisiblePosition();
			Animation animation = gridView.createMoveAnimation(start, end, offset, action);
			v.startAnimation(animation);
			FolderGridAdapter a = (FolderGridAdapter) gridView.getAdapter();
			animation
					.setAnimationListener(new DragAnimEndListener(this,
							action, a));
		}
	}
}
