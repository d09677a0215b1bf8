package com.talnotor.screenlock;

/**
 * Posted when the unlock scroll has run its course: the lock is left.
 */
class UnlockTask implements Runnable {
	final LockLayout layout;

	UnlockTask(LockLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.activity.lockAndLeave();
	}
}
