package com.talnotor.screenlock;

/**
 * Ends LockLayout's automatic peek, so the next release may start another.
 */
class AutoScrollEndTask implements Runnable {
	final LockLayout layout;

	AutoScrollEndTask(LockLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.isAutoScrolling = false;
	}
}
