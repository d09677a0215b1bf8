/*
 * Parses typed angle text, caps it at maxAngle and pushes it into the item and the seek bar.
 */
package com.solrano.widget.stylemenus;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.NumberParser;

class AngleTextWatcher implements TextWatcher{
	final AngleMenu owner;
	AngleTextWatcher(AngleMenu owner){
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int angle = NumberParser.parseInt(s.toString());
		if(angle>owner.maxAngle){
			angle = owner.maxAngle;
			// Rewriting the field re-enters this watcher with "360", which is not above the cap,
			// so the loop ends after one extra pass.
			owner.showAngle(owner.maxAngle);
		}
		owner.item.setAngle(angle);
		owner.angleSeekBar.setProgress(angle);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
