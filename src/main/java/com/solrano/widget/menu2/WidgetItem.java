/*
 * Menu entry that asks the editor to open the widget when chosen, doing nothing if no editor was
 * given. It is not the layout WidgetItem type used by the settings menus.
 */
package com.solrano.widget.menu2;

import android.content.Context;

import com.solrano.widget.StringResources;
import com.solrano.widget.layout.ItemValues;
import com.solrano.widget.menu.MenuItem;

public class WidgetItem extends MenuItem{

	public WidgetItem(Context context, ItemValues editor) {
		super(context);
		this.editor = editor;
	}

	@Override
	public void setup() {
		this.id = 36865;
		this.title = context.getResources().getString(StringResources.item_widget);
	}

	@Override
	public void onAction() {
		if (editor==null) return;
		editor.openWidget();
	}

}
