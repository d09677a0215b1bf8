package com.talnotor.screenlock;

/**
 * The lock clock: shows the time and date, and again every second until the lock finishes.
 */
class InstallShortcutReceiver implements Runnable {
	final WPLockAct activity;

	InstallShortcutReceiver(WPLockAct act) {
		activity = act;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.lockLayout.updateTimeDisplay();
		activity.handler.postDelayed(this, 1000);
	}
}
