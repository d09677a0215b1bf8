/*
 * Clamps the typed scale between the item's minimum and 320, then applies the value to the item
 * and the seek bar.
 */
package com.solrano.widget.menu.scale;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.NumberParser;

class ScaleTextWatcher implements TextWatcher {
	final ScaleMenuItem menu;

	ScaleTextWatcher(ScaleMenuItem menu) {
		this.menu = menu;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Text above 320 is rewritten to 320, so typing 500 stores 320, and text below the minimum
		// is rewritten to the minimum. The rewrite calls this method again with the clamped value,
		// which then passes through unchanged before the outer call also stores it.
		int value = 320;
		int parsed = NumberParser.parseInt(editable.toString());
		if (parsed > value) {
			menu.setInputValue(value);
		} else if (parsed < menu.item.getMinScale()) {
			value = menu.item.getMinScale();
			menu.setInputValue(value);
		} else {
			value = parsed;
		}
		menu.item.setScale(value);
		menu.seekBar.setProgress(value);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
}
