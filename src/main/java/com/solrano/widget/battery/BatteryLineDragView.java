/*
 * Draws the battery level as a bar. GraphDragView is given the LINE kind and a fraction from 0 to
 * 1 built from BatteryMonitor's percent, and the view listens to the monitor only while attached.
 */
package com.solrano.widget.battery;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.element.WidgetElement;
import com.solrano.widget.graph.GraphDragView;

/**
 * The battery level as a bar (0x403) filled to the level.
 */
public class BatteryLineDragView extends GraphDragView {
	public BatteryLineDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index, LINE);
	}

	@Override
	protected float getLevel() {
		// A float division, so a level of 37 becomes 0.37 rather than 0.
		return BatteryMonitor.getInstance().getLevel() / 100f;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		BatteryMonitor.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		BatteryMonitor.getInstance().unregister(this);
		super.onDetachedFromWindow();
	}
}
