/*
 * Receives scan results; the list is null when the widget directory is missing or holds no widget
 * files.
 */
package com.solrano.widget;

import java.util.List;

import com.solrano.widget.layout.TimeItem;

public interface WidgetListCallback
{
	public void onWidgetsLoaded(List<TimeItem> items);
}
