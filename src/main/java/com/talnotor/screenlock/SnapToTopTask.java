package com.talnotor.screenlock;

/**
 * Pulls a small scroll (pendingScrollY) back to the top, a quarter of the rest each frame.
 */
class SnapToTopTask implements Runnable {
	final LockLayout layout;

	SnapToTopTask(LockLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		int y = layout.pendingScrollY;
		layout.pendingScrollY = y - Math.max(1, y / 4);
		if (layout.pendingScrollY < 0) {
			layout.pendingScrollY = 0;
		}
		layout.scrollTo(0, layout.pendingScrollY);
		if (layout.pendingScrollY > 0) {
			layout.postDelayed(this, 16);
		}
	}
}
