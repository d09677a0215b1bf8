/*
 * Phone-state listener that turns each signal-strength change into one message for
 * StatusBarMonitor.
 */
package com.talnotor.statusbar;

import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Publishes the mobile signal as message 17, arg1 the level (0 to 4) times 20.
 */
class SignalStrengthListener extends PhoneStateListener {
	final StatusBarMonitor monitor;

	SignalStrengthListener(StatusBarMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		Message msg = Message.obtain();
		msg.what = 17;
		// getLevel gives 0 to 4, so arg1 runs from 0 to 80; a level of 3 becomes 60.
		msg.arg1 = signalStrength.getLevel() * 20;
		monitor.notifyChanged(msg);
	}
}
