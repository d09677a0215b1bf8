package com.solrano.widget.menu.item;

import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves the element to the typed y; text that is not a number is ignored.
 */
class PositionYWatcher implements TextWatcher {
	final PositionMenuItem owner;

	PositionYWatcher(PositionMenuItem owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			int value = Integer.parseInt(s.toString().trim());
			Point p = owner.item.getPosition();
			if (p.y != value) {
				p.y = value;
				owner.item.setPosition(p);
			}
		} catch (NumberFormatException e) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
