package com.welrovan.windowsphone8.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Receives the sticky battery broadcast, stores the level in percent and asks the handler to show
 * it (message 100).
 */
class BatteryLevelReceiver extends BroadcastReceiver {
	final LightAct activity;

	BatteryLevelReceiver(LightAct activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		activity.batteryLevel = scale > 0 ? level * 100 / scale : level;
		activity.handler.sendEmptyMessage(100);
	}
}
