package com.solrano.widget.battery;

import com.solrano.widget.system.ChangeMonitor;

/**
 * Keeps the last battery level (percent) and status (BatteryManager.BATTERY_STATUS_*) and
 * redraws the battery elements when they change.
 */
public class BatteryMonitor extends ChangeMonitor {
	private static final BatteryMonitor instance = new BatteryMonitor();
	private int level = 100;
	private int status = 1;

	public static BatteryMonitor getInstance() {
		return instance;
	}

	public void notifyChanged(int level, int status) {
		this.level = level;
		this.status = status;
		notifyChanged();
	}

	public int getLevel() {
		return level;
	}

	public int getStatus() {
		return status;
	}
}
