/*
 * Forwards system broadcasts to the launcher's status monitors: time, timezone and locale changes,
 * Wi-Fi and connectivity, airplane mode, Bluetooth state and battery. Each action notifies its
 * monitor singleton, and time-type actions also refresh the time cell when the launcher has one.
 */
package com.welrovan.windowsphone8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.welrovan.windowsphone8.view.CellView;
import com.solrano.widget.battery.BatteryMonitor;
import com.solrano.widget.datetime.DateTimeMonitor;
import com.solrano.widget.system.AirplaneModeMonitor;
import com.solrano.widget.system.BluetoothMonitor;
import com.solrano.widget.system.NetworkMonitor;

class SystemEventReceiver extends BroadcastReceiver {

    final AnallApp app;

    SystemEventReceiver(AnallApp app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Nothing is done until the app holds a launcher, so broadcasts arriving earlier are
        // dropped rather than queued.
        if (intent == null || app.launcher == null)
            return;

        String action = intent.getAction();
        if (("android.intent.action.TIME_TICK".equals(action)) || "android.intent.action.TIME_SET".equals(action)
                || "android.intent.action.TIMEZONE_CHANGED".equals(action)
                || "android.intent.action.LOCALE_CHANGED".equals(action)) {
            DateTimeMonitor.getInstance().notifyChanged();
            // A cell found with type 4 is cast to TimeCellView and refreshed.
            CellView cv = app.launcher.findCellByType(4);
            if (cv != null) {
                ((com.welrovan.windowsphone8.view.TimeCellView) cv).refresh();
            }
        } else if (("android.net.wifi.WIFI_STATE_CHANGED".equals(action))
                || ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))) {
            NetworkMonitor.getInstance().notifyChanged();
        } else if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
            AirplaneModeMonitor.getInstance().notifyChanged();
        } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            BluetoothMonitor.getInstance().notifyChanged();
        } else if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
            // The raw EXTRA_LEVEL value is passed on without reading EXTRA_SCALE; a missing level
            // becomes 0 and a missing status becomes BATTERY_STATUS_UNKNOWN.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_UNKNOWN);
            BatteryMonitor.getInstance().notifyChanged(level, status);
        }
    }
}
