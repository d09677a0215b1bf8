package com.solrano.widget.system;

/**
 * Redraws the elements that show the bluetooth when it changes.
 */
public class BluetoothMonitor extends ChangeMonitor {
	private static final BluetoothMonitor instance = new BluetoothMonitor();

	public static BluetoothMonitor getInstance() {
		return instance;
	}
}
