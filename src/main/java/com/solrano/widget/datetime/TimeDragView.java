/*
 * Builds its text on each call from the current time, using SimpleDateFormat in the default locale
 * with a pattern chosen by index. It registers with DateTimeMonitor while attached, so time
 * changes redraw it. The date views extend this class to share that registration.
 */
package com.solrano.widget.datetime;

import android.content.Context;
import android.text.format.DateFormat;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.WidgetElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time (0x101), or one part of it: hour, minute, separator, AM/PM. The hour follows the
 * device's 12/24-hour setting.
 */
public class TimeDragView extends DragView {
	public TimeDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
	}

	@Override
	protected String getText() {
		// "HH" gives 00-23 and "h" gives 1-12 without a leading zero, so 14:05 reads "14:05" or
		// "2:05".
		String hour = DateFormat.is24HourFormat(getContext()) ? "HH" : "h";
		String pattern;
		switch (index) {
		case 0x102: pattern = hour; break;
		case 0x103: pattern = "mm"; break;
		// The separator is a fixed colon and needs no time lookup.
		case 0x104: return ":";
		case 0x105: pattern = "a"; break;
		// 0x101 and any index not listed above show the hour and minutes together.
		default: pattern = hour + ":mm"; break;
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		DateTimeMonitor.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		DateTimeMonitor.getInstance().unregister(this);
		super.onDetachedFromWindow();
	}
}
