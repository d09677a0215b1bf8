package com.talnotor.screenlock;

/**
 * Run after the lock was left: puts the lock back at its start position and main page.
 */
class CellLaunchCallback implements Runnable {
	final WPLockAct activity;

	CellLaunchCallback(WPLockAct act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.lockShown = false;
		activity.lockLayout.resetScroll();
		activity.resetPage();
	}
}
