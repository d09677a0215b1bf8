/*
 * Shows the wifi on or off icon, asking WifiManager at each draw, and is redrawn through
 * NetworkMonitor.
 */
package com.solrano.widget.system;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.solrano.widget.DragLayer;
import com.solrano.widget.DrawableIds;
import com.solrano.widget.element.WidgetElement;

/**
 * Wifi on or off (0x801).
 */
public class WifiDragView extends SwitchDragView {
	public WifiDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index, NetworkMonitor.getInstance());
	}

	@Override
	protected boolean isOn() {
		WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// If no WifiManager is returned, wifi counts as off.
		return wifi != null && wifi.isWifiEnabled();
	}

	@Override
	protected int getIcon(boolean on) {
		return on ? DrawableIds.ico_wifi_on : DrawableIds.ico_wifi_off;
	}
}
