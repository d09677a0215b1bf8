package com.talnotor.screenlock;

import android.app.KeyguardManager;

/**
 * Result of leaving the system keyguard; a refusal is retried shortly.
 */
class KeyguardExitCallback implements KeyguardManager.OnKeyguardExitResult {
	final LockScreenService service;

	KeyguardExitCallback(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void onKeyguardExitResult(boolean success) {
		if (!success) {
			service.scheduleQuickCheck();
		}
	}
}
