package com.talnotor.screenlock;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Call-state listener of LockScreenService: a ringing call takes the lock out of the way.
 */
class PhoneStateWatcher extends PhoneStateListener {
	final LockScreenService service;

	PhoneStateWatcher(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			service.finishLockActivity();
		}
	}
}
