package com.solrano.widget.system;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.DrawableIds;
import com.solrano.widget.element.WidgetElement;

/**
 * Bluetooth on or off (0x802).
 */
public class BluetoothDragView extends SwitchDragView {
	public BluetoothDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index, BluetoothMonitor.getInstance());
	}

	@Override
	protected boolean isOn() {
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			return adapter != null && adapter.isEnabled();
		} catch (SecurityException e) {
			return false;
		}
	}

	@Override
	protected int getIcon(boolean on) {
		return on ? DrawableIds.ico_bluetooth_on : DrawableIds.ico_bluetooth_off;
	}
}
