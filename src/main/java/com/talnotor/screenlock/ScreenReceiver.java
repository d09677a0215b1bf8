/*
 * A broadcast receiver that turns screen, user-present and custom lock broadcasts into updates of
 * LockScreenService's shared state: the last event time, the pending action, the retry count and
 * the poll delay. It also schedules the wake task or a quick check on the service's handler.
 */
package com.talnotor.screenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

/**
 * Screen and lock events of LockScreenService. Screen off brings up the lock after pollDelay
 * (the key gap); the screen coming back on within that gap cancels it.
 */
class ScreenReceiver extends BroadcastReceiver {
	final LockScreenService service;

	ScreenReceiver(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Every event stamps the time, even those that change nothing else.
		service.lastEventTime = SystemClock.elapsedRealtime();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			service.pendingAction = action;
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing telephony service counts as idle, so the lock is still scheduled.
			if (tm == null || tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
				// Removing before posting keeps a single pending wake task, and each new
				// screen-off restarts the delay.
				service.handler.removeCallbacks(service.wakeTask);
				service.handler.postDelayed(service.wakeTask, service.pollDelay);
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			service.handler.removeCallbacks(service.wakeTask);
			service.pendingAction = action;
			service.scheduleQuickCheck();
		} else if ("com.talnotor.screen.LOCK_MODE_CHANGE".equals(action)) {
			// A true value sets a 3000 ms delay, and anything else sets 10 ms.
			service.pollDelay = intent.getBooleanExtra("value", false) ? 3000 : 10;
		} else if (Intent.ACTION_USER_PRESENT.equals(action)
				|| "com.talnotor.action.screen.unlock".equals(action)) {
			// Clearing the pending action keeps an already queued WakeTask from launching, since
			// it acts only on a screen-off action.
			service.pendingAction = "";
			service.retryCount = 0;
		} else {
			service.scheduleQuickCheck();
		}
	}
}
