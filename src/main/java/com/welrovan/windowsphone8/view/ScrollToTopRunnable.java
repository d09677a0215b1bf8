/*
 * Sets the OverScrollView's vertical scroll to the content view's top padding, which scrolls that
 * padding out of view.
 */
package com.welrovan.windowsphone8.view;

class ScrollToTopRunnable implements Runnable {

	final OverScrollView scrollView;

	ScrollToTopRunnable(OverScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.scrollTo(0, scrollView.contentView.getPaddingTop());
	}
}
