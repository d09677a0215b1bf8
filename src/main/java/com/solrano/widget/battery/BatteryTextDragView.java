/*
 * A text element whose value comes from BatteryMonitor on each draw. Index 0x402 maps the stored
 * BATTERY_STATUS_* value to a localised string, and every other index shows the level as a
 * percentage. The view is registered with the monitor from attach until detach, so changes redraw
 * it.
 */
package com.solrano.widget.battery;

import android.content.Context;
import android.os.BatteryManager;

import com.solrano.widget.DragLayer;
import com.solrano.widget.StringResources;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.WidgetElement;

/**
 * Battery level in percent (0x401) or the charging status (0x402).
 */
public class BatteryTextDragView extends DragView {
	public BatteryTextDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
	}

	@Override
	protected String getText() {
		BatteryMonitor monitor = BatteryMonitor.getInstance();
		// Any index other than 0x402 takes this branch; a level of 85 reads "85%".
		if (index != 0x402)
			return monitor.getLevel() + "%";
		int res;
		switch (monitor.getStatus()) {
		case BatteryManager.BATTERY_STATUS_CHARGING: res = StringResources.battery_status_charging; break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING: res = StringResources.battery_status_discharging; break;
		case BatteryManager.BATTERY_STATUS_FULL: res = StringResources.battery_status_full; break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING: res = StringResources.battery_status_not_charging; break;
		// Any status without its own string, including BATTERY_STATUS_UNKNOWN, reads as unknown.
		default: res = StringResources.battery_status_unknown; break;
		}
		return getContext().getString(res);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		BatteryMonitor.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters before the superclass detach, so the monitor drops the view as it leaves the
		// window.
		BatteryMonitor.getInstance().unregister(this);
		super.onDetachedFromWindow();
	}
}
