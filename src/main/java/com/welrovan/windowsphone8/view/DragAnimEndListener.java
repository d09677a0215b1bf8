/*
 * Commits a folder grid item move once its move animation ends.
 */
package com.welrovan.windowsphone8.view;

import android.view.animation.Animation;

class DragAnimEndListener implements Animation.AnimationListener {

	final DragAnimHandler handler;
	final int action;
	final FolderGridAdapter adapter;

	DragAnimEndListener(DragAnimHandler d, int a, FolderGridAdapter ad) {
		this.handler = d;
		action = a;
		adapter = ad;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only action -1 commits: the adapter moves the item from dragPosition to dropPosition,
		// the drop position becomes the new drag position, and the grid's animating flag is
		// cleared. Other actions do nothing at the end.
		if (action == -1) {
			adapter.moveItem(handler.gridView.dragPosition,
					handler.gridView.dropPosition);
			handler.gridView.dragPosition = handler.gridView.dropPosition;
			handler.gridView.animating = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
