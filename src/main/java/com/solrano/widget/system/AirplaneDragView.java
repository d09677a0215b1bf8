package com.solrano.widget.system;

import android.content.Context;
import android.provider.Settings;

import com.solrano.widget.DragLayer;
import com.solrano.widget.DrawableIds;
import com.solrano.widget.element.WidgetElement;

/**
 * Airplane mode on or off (0x803).
 */
public class AirplaneDragView extends SwitchDragView {
	public AirplaneDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index, AirplaneModeMonitor.getInstance());
	}

	@Override
	protected boolean isOn() {
		return Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	@Override
	protected int getIcon(boolean on) {
		return on ? DrawableIds.ico_plane_on : DrawableIds.ico_plane_off;
	}
}
