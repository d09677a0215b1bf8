/*
 * Message handler for LightAct. A message with what 100 reapplies the stored batteryLevel, and
 * what 0 sets lightController to true. Other values are ignored.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Handler;
import android.os.Message;

class LightHandler extends Handler {
	final LightAct activity;

	LightHandler(LightAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			activity.setBatteryLevel(activity.batteryLevel);
		} else if (msg.what == 0) {
			activity.lightController.setValue(true);
		}
	}
}
