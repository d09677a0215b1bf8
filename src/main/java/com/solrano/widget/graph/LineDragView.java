package com.solrano.widget.graph;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.element.WidgetElement;

/**
 * A line (0x503) of the element's colour and graph size.
 */
public class LineDragView extends GraphDragView {
	public LineDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index, LINE);
	}
}
