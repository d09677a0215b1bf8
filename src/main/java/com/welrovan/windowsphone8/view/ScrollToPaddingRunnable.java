/*
 * Scrolls the OverScrollView vertically by the content view's top padding, so that padding is
 * moved out of view.
 */
package com.welrovan.windowsphone8.view;

class ScrollToPaddingRunnable implements Runnable {

	final OverScrollView scrollView;

	ScrollToPaddingRunnable(OverScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.scrollTo(0, scrollView.contentView.getPaddingTop());
	}
}
