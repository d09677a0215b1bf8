/*
 * Menu entry that asks the editor to save when chosen. With no editor, the action does nothing.
 */
package com.solrano.widget.menu2;

import android.content.Context;

import com.solrano.widget.StringResources;
import com.solrano.widget.layout.ItemValues;
import com.solrano.widget.menu.MenuItem;

public class SaveItem extends MenuItem{

	public SaveItem(Context context, ItemValues editor) {
		super(context);
		this.editor = editor;
	}

	@Override
	public void setup() {
		id = 36866;
		title = context.getResources().getString(StringResources.item_save);
	}

	@Override
	public void onAction() {
		if (editor==null) return;
		editor.save();
	}

}
