package com.solrano.widget.datetime;

import com.solrano.widget.system.ChangeMonitor;

/**
 * Redraws the elements that show the time, date, time zone and locale when it changes.
 */
public class DateTimeMonitor extends ChangeMonitor {
	private static final DateTimeMonitor instance = new DateTimeMonitor();

	public static DateTimeMonitor getInstance() {
		return instance;
	}
}
