/*
 * Scrolls the nearest enclosing ScrollView of a MutiChooseView to the y given to setScrollTarget,
 * which is 0 if it was never set. It walks up the parent chain and stops at the first ScrollView
 * or at a parent that is not a View; if no ScrollView is found it does nothing.
 */
package com.welrovan.windowsphone8.view;

import android.view.View;
import android.widget.ScrollView;

class ScrollParentRunnable implements Runnable {

	final MutiChooseView chooser;
	private int scrollTarget;

	ScrollParentRunnable(MutiChooseView chooser) {
		this.chooser = chooser;
	}

	public void setScrollTarget(int y) {
		scrollTarget = y;
	}

	@Override
	public void run() {
		View parent = chooser;
		do {
			Object next = parent.getParent();
			parent = next instanceof View ? (View) next : null;
		} while (parent != null && !(parent instanceof ScrollView));
		if (parent != null) {
			((ScrollView) parent).scrollTo(0, scrollTarget);
		}
	}
}
