/*
 * Steps DragController's scroll animation: while the Scroller is still computing, it moves the
 * overlay and reposts itself every 5 ms, and once finished it clamps the overlay horizontally
 * inside the layout.
 */
package com.welrovan.windowsphone8.view;

import android.widget.RelativeLayout;

class ScrollRunnable implements Runnable {

	final DragController dragController;

	ScrollRunnable(DragController d) {
		dragController = d;
	}

	@Override
	public void run() {
		if (dragController.scroller.computeScrollOffset()) {
			dragController.moveTo(dragController.scroller.getCurrX(), dragController.scroller.getCurrY());
			dragController.handler.postDelayed(dragController.scrollRunner, 5);
		} else {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragController.dragOverlay.getLayoutParams();
			dragController.clampToLayout(lp);
			dragController.dragOverlay.setLayoutParams(lp);
		}
	}

}
