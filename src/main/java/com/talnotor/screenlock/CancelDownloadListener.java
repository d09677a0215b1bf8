package com.talnotor.screenlock;

/**
 * Run one second after a call ends: brings back the lock that the call button hid.
 */
class CancelDownloadListener implements Runnable {
	final WPLockAct activity;

	CancelDownloadListener(WPLockAct act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.onUnlocked();
	}
}
