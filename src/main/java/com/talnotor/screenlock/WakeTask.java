package com.talnotor.screenlock;

import android.content.Intent;

/**
 * Brings up the lock once the key gap after a screen-off has passed.
 */
class WakeTask implements Runnable {
	final LockScreenService service;

	WakeTask(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (Intent.ACTION_SCREEN_OFF.equals(service.pendingAction)) {
			service.launchLockActivity();
		}
	}
}
