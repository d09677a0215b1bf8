/*
 * Parses typed size text, clamps it to 1..maxSize and pushes it into the item and the seek bar.
 */
package com.solrano.widget.stylemenus;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.NumberParser;

class SizeTextWatcher implements TextWatcher{
	final SizeMenu owner;
	SizeTextWatcher(SizeMenu owner){
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int size = NumberParser.parseInt(s.toString());
		if(size>owner.maxSize){
			size = owner.maxSize;
			owner.showSize(owner.maxSize);
		}else if(size<1){
			size = 1;
		}
		owner.item.setSize(size);
		owner.sizeSeekBar.setProgress(size);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
