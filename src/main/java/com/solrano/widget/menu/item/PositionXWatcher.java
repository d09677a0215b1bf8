package com.solrano.widget.menu.item;

import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves the element to the typed x; text that is not a number is ignored.
 */
class PositionXWatcher implements TextWatcher {
	final PositionMenuItem owner;

	PositionXWatcher(PositionMenuItem owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			int value = Integer.parseInt(s.toString().trim());
			Point p = owner.item.getPosition();
			if (p.x != value) {
				p.x = value;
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
