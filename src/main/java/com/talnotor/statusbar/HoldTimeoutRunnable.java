package com.talnotor.statusbar;

import android.os.Message;

/**
 * The hold time is over: tells the bar to hide its icons (message 26).
 */
class HoldTimeoutRunnable implements Runnable {
	final StatusBarMonitor monitor;

	HoldTimeoutRunnable(StatusBarMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = 26;
		monitor.notifyChanged(msg);
	}
}
