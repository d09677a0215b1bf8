package com.talnotor.screenlock;

/**
 * Smart unlock: run 300 ms after the proximity sensor reads "far". The sensor stops and the lock
 * starts unlocking; with a password set that only brings up the password entry.
 */
class DownloadListener implements Runnable {
	final WPLockAct activity;

	DownloadListener(WPLockAct act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.stopSensor();
		activity.lockLayout.startUnlock(false);
	}
}
