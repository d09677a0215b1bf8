package com.solrano.widget.system;

/**
 * Redraws the elements that show the airplane mode when it changes.
 */
public class AirplaneModeMonitor extends ChangeMonitor {
	private static final AirplaneModeMonitor instance = new AirplaneModeMonitor();

	public static AirplaneModeMonitor getInstance() {
		return instance;
	}
}
