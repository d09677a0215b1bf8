/*
 * Reuses the ColorMenuItem picker to edit a background color. It reads and writes that color
 * through editor when one was given, and through the widget item otherwise.
 */
package com.solrano.widget.menu.item;

import android.content.Context;

import com.solrano.widget.StringResources;
import com.solrano.widget.layout.ItemValues;
import com.solrano.widget.layout.WidgetItem;

public class BackgroundMenuItem extends ColorMenuItem {

	public BackgroundMenuItem(Context context, WidgetItem widget) {
		super(context);
		item = widget;
	}
	
	public BackgroundMenuItem(Context context, ItemValues values) {
		super(context);
		editor = values;
	}

	@Override
	public void setup() {
		id = 4114;
		title = context.getResources().getString(StringResources.item_background);
		configured = true;
	}
	
	/**
	 * Each constructor sets only one of editor and item, so the null test on editor picks
	 * whichever target this instance was built with.
	 */
	@Override
	public void setColor(int color) {
		if (editor != null)
			editor.setBackColor(color);
		else
			item.setBackColor(color);
	}

	@Override
	public int getColor() {
		return editor != null ? editor.getBackColor() : item.getBackColor();
	}

}
