/*
 * Watches one text field of the storage settings menu. The width given at construction decides
 * whether each edit sets StorageSetMenu.settings' line width or its label.
 */
package com.solrano.widget.displayoptions;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The numeric field (positive width) sets the line width; the other one sets the label.
 */
class StorageTextWatcher implements TextWatcher {
	final StorageSetMenu menu;
	final int width;

	StorageTextWatcher(StorageSetMenu menu, int width) {
		this.menu = menu;
		this.width = width;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (width > 0) {
			try {
				// " 12 " sets 12 after trimming. Empty or non-numeric text is ignored, so the
				// previous width stays.
				menu.settings.setLinewidth(Integer.parseInt(s.toString().trim()));
			} catch (NumberFormatException e) {
			}
		} else {
			// The label is stored as typed, without trimming.
			menu.settings.setLabel(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
