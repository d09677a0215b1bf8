/*
 * Builds one text line from the telephony service: the operator name, a space, and the signal
 * level over 4, read afresh on each getText. It registers with NetworkMonitor while attached, so
 * network changes redraw it.
 */
package com.solrano.widget.system;

import android.content.Context;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.WidgetElement;

/**
 * Signal strength (0x806) as the operator name and a level of 0..4, refreshed with the network.
 */
public class SignalDragView extends DragView {
	public SignalDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
	}

	@Override
	protected String getText() {
		TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// With no telephony service the view shows an empty string.
		if (tm == null)
			return "";
		SignalStrength strength = null;
		try {
			// If this throws SecurityException, strength stays null and the level shown is 0,
			// giving for example "Operator 0/4".
			strength = tm.getSignalStrength();
		} catch (SecurityException e) {
		}
		int level = strength == null ? 0 : strength.getLevel();
		return tm.getNetworkOperatorName() + " " + level + "/4";
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		NetworkMonitor.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		NetworkMonitor.getInstance().unregister(this);
		super.onDetachedFromWindow();
	}
}
