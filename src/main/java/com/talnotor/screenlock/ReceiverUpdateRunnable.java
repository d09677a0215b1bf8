package com.talnotor.screenlock;

import android.view.View;

import com.welrovan.windowsphone8.R;

/**
 * Run 100 ms after the lock is shown: marks it shown and redraws the slide-to-unlock text, whose
 * animation stops after a few passes.
 */
class ReceiverUpdateRunnable implements Runnable {
	final WPLockAct activity;

	ReceiverUpdateRunnable(WPLockAct act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.lockShown = true;
		if (activity.mainView != null) {
			View unlock = activity.mainView.findViewById(R.id.tv_unlock);
			if (unlock != null) {
				unlock.invalidate();
			}
		}
	}
}
