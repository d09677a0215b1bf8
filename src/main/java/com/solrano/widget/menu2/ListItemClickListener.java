package com.solrano.widget.menu2;

import android.view.View;

import com.solrano.widget.dragview.DragView;

/**
 * Selects the element of the tapped row, as a tap on the element itself does.
 */
class ListItemClickListener implements View.OnClickListener {
	final ListItem owner;
	final DragView dragView;

	ListItemClickListener(ListItem owner, DragView dragView) {
		this.owner = owner;
		this.dragView = dragView;
	}

	@Override
	public void onClick(View view) {
		dragView.select();
	}
}
