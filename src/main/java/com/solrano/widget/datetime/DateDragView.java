/*
 * A date element that keeps TimeDragView's registration with DateTimeMonitor and replaces only the
 * text, with today's date in the device's short date format.
 */
package com.solrano.widget.datetime;

import android.content.Context;
import android.text.format.DateFormat;

import com.solrano.widget.DragLayer;
import com.solrano.widget.element.WidgetElement;

import java.util.Date;

/**
 * The whole date (0x201) in the device's date format.
 */
public class DateDragView extends TimeDragView {
	public DateDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
	}

	@Override
	protected String getText() {
		return DateFormat.getDateFormat(getContext()).format(new Date());
	}
}
