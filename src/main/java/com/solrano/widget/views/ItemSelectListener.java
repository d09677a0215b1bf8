package com.solrano.widget.views;

import com.solrano.widget.menu.MenuItem;

/**
 * Told which menu item was picked.
 */
public interface ItemSelectListener {
	boolean onItemSelected(MenuItem item);
}
