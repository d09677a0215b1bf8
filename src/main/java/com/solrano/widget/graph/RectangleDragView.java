package com.solrano.widget.graph;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.element.WidgetElement;

/**
 * A rectangle (0x501) of the element's colour and graph size.
 */
public class RectangleDragView extends GraphDragView {
	public RectangleDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index, RECTANGLE);
	}
}
