package com.talnotor.statusbar;

import android.view.View;
import android.widget.ScrollView;

/**
 * After a drop-down list opens, scrolls its ScrollView, if it has one, so the last option shows.
 */
class ScrollRunnable implements Runnable {
	final DropDowmLinearLayout layout;
	private int targetY;

	ScrollRunnable(DropDowmLinearLayout layout) {
		this.layout = layout;
	}

	void setTargetY(int y) {
		targetY = y;
	}

	@Override
	public void run() {
		ScrollView scrollView = layout.scrollView;
		if (scrollView == null || layout.getChildCount() == 0) {
			return;
		}
		int[] location = new int[2];
		scrollView.getLocationInWindow(location);
		View last = layout.getChildAt(layout.getChildCount() - 1);
		int overflow = targetY + last.getHeight() - (location[1] + scrollView.getHeight());
		if (overflow > 0) {
			scrollView.smoothScrollBy(0, overflow);
		}
	}
}
