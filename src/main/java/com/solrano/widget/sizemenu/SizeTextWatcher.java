package com.solrano.widget.sizemenu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Applies a typed height, kept within 1..maxWidth, to the graph and its seek bar.
 */
class SizeTextWatcher implements TextWatcher {
	final GraphHeightMenu menu;

	SizeTextWatcher(GraphHeightMenu menu) {
		this.menu = menu;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int value;
		try {
			value = Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			return;
		}
		value = Math.max(1, Math.min(value, menu.maxWidth));
		if (value != menu.graph.getGraphHeight()) {
			menu.graph.setGraphHeight(value);
			menu.sizeSeekBar.setProgress(value);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
