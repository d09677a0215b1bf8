/*
 * Forwards system broadcasts to StatusBarMonitor. Battery, Wi-Fi, ringer and headset broadcasts
 * each become one message, built here and passed to notifyChanged. Airplane mode, Bluetooth and
 * every other action instead make the monitor read that state again itself, and no message is
 * sent.
 */
package com.talnotor.statusbar;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Message;

/**
 * Turns the system broadcasts into StatusBarMonitor messages: 16 battery (arg1 the level, or -1
 * while charging, arg2 the level), 19 headset, 21 Wi-Fi (arg1 3 on, 1 off; arg2 the level 0 to
 * 4), 22 ringer (1 vibrate, 2 silent, 3 normal).
 */
class StatusReceiver extends BroadcastReceiver {
	final StatusBarMonitor monitor;

	StatusReceiver(StatusBarMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Message msg = Message.obtain();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// Level as a percent of the scale. A missing or non-positive scale counts as 100, so
			// there is no division by zero; level 45 of scale 50 gives 90.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			msg.what = 16;
			// Only arg1 turns to -1 while charging; arg2 keeps the percent in both cases.
			msg.arg1 = status == BatteryManager.BATTERY_STATUS_CHARGING ? -1 : level;
			msg.arg2 = level;
		} else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)
				|| WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// When the broadcast lacks an extra, as an RSSI change has no Wi-Fi state, the value
			// is read from WifiManager instead. The RSSI falls back to -100 when there is no
			// connection info.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					wifi.isWifiEnabled() ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED);
			int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, wifi.getConnectionInfo() == null ? -100
					: wifi.getConnectionInfo().getRssi());
			msg.what = 21;
			msg.arg1 = state;
			// With 5 levels, calculateSignalLevel maps the RSSI onto 0 to 4.
			msg.arg2 = WifiManager.calculateSignalLevel(rssi, 5);
		} else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
			int mode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL);
			msg.what = 22;
			msg.arg1 = mode == AudioManager.RINGER_MODE_VIBRATE ? 1 : mode == AudioManager.RINGER_MODE_SILENT ? 2 : 3;
		} else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
			msg.what = 19;
			msg.arg1 = intent.getIntExtra("state", 0);
		} else {
			if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)) {
				monitor.updateAirplaneMode();
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				monitor.updateBluetooth();
			} else {
				// Any action not matched above refreshes both the network and the mobile network
				// state.
				monitor.updateNetwork();
				monitor.updateMobileNetwork(false);
			}
			// Returning here keeps the message without a what from going to notifyChanged.
			return;
		}
		monitor.notifyChanged(msg);
	}
}
