package com.solrano.widget.system;

/**
 * Redraws the elements that show the wifi and connectivity when it changes.
 */
public class NetworkMonitor extends ChangeMonitor {
	private static final NetworkMonitor instance = new NetworkMonitor();

	public static NetworkMonitor getInstance() {
		return instance;
	}
}
