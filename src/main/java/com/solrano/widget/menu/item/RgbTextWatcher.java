package com.solrano.widget.menu.item;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Applies a colour typed as hex (RRGGBB or AARRGGBB, with or without '#'); other text is ignored.
 */
class RgbTextWatcher implements TextWatcher {
	final ColorMenuItem owner;

	RgbTextWatcher(ColorMenuItem owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		if (!text.startsWith("#"))
			text = "#" + text;
		if (text.length() != 7 && text.length() != 9)
			return;
		try {
			int color = Color.parseColor(text);
			if (color == owner.getColor())
				return;
			owner.setColor(color);
			owner.applyColor(color, true);
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
