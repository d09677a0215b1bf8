/*
 * Defines a menu entry with id -1 and the style title; unlike the other menus here, it never sets
 * configured.
 */
package com.solrano.widget.stylemenus;

import android.content.Context;

import com.solrano.widget.StringResources;
import com.solrano.widget.menu.MenuItem;

public class StyleMenu extends MenuItem {
	public StyleMenu(Context context) {
		super(context);
	}
	@Override
	public void setup() {
		this.id = -1;
		this.title = context.getResources().getString(StringResources.item_style);
		
	}
}
