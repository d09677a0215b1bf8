/*
 * Runs one fling frame: it advances the scroller, scrolls the view vertically to the scroller's
 * current y, and reposts itself until the scroller reports it has finished.
 */
package com.welrovan.windowsphone8.view;

class OverScrollFlingRunnable implements Runnable {

	final OverScrollView scrollView;

	OverScrollFlingRunnable(OverScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.scroller.computeScrollOffset();
		scrollView.scrollTo(0, scrollView.scroller.getCurrY());
		if (!scrollView.scroller.isFinished()) {
			scrollView.post(this);
		}
	}
}
