package com.solrano.widget.graph;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.element.WidgetElement;

/**
 * A circle (0x502) of the element's colour and graph size.
 */
public class CircularDragView extends GraphDragView {
	public CircularDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index, CIRCULAR);
	}
}
