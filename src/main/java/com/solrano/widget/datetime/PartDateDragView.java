package com.solrano.widget.datetime;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.element.WidgetElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One part of the date: day (0x202), weekday (0x203), month (0x204), year (0x205) or week of the
 * year (0x206).
 */
public class PartDateDragView extends TimeDragView {
	public PartDateDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
	}

	@Override
	protected String getText() {
		String pattern;
		switch (index) {
		case 0x203: pattern = "EEEE"; break;
		case 0x204: pattern = "MMMM"; break;
		case 0x205: pattern = "yyyy"; break;
		case 0x206: pattern = "w"; break;
		default: pattern = "d"; break;
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}
}
