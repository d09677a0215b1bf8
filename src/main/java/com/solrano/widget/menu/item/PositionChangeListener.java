package com.solrano.widget.menu.item;

import android.graphics.Point;

import com.solrano.widget.dragview.DragView;

/**
 * Shows the position of an element being dragged in the x and y fields.
 */
class PositionChangeListener implements DragView.OnChangeListener {
	final PositionMenuItem owner;

	PositionChangeListener(PositionMenuItem owner) {
		this.owner = owner;
	}

	@Override
	public void onPositionChanged(Point position) {
		owner.xInput.setText("" + position.x);
		owner.yInput.setText("" + position.y);
	}
}
