package com.solrano.widget.menu;

import android.content.Context;

/**
 * A menu entry: its id, its title and what a tap does.
 */
public class BaseMenuItem {
	public Context context;
	public int id;
	public String title;

	public void onClick() {}
}
