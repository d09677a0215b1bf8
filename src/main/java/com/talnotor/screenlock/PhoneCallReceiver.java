/*
 * A broadcast receiver that, on an outgoing call or a phone state of ringing or off-hook, cancels
 * any pending lock launch and closes the lock activity.
 */
package com.talnotor.screenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * An incoming or outgoing call takes the lock out of the way.
 */
class PhoneCallReceiver extends BroadcastReceiver {
	final LockScreenService service;

	PhoneCallReceiver(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		// An idle phone state matches no branch, so the end of a call leaves the lock alone.
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())
				|| TelephonyManager.EXTRA_STATE_RINGING.equals(state)
				|| TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			// Without this, a wake task queued by a recent screen-off could bring the lock back
			// over the call.
			service.handler.removeCallbacks(service.wakeTask);
			service.finishLockActivity();
		}
	}
}
