/*
 * Copies seek bar drags into the angle menu's item and text field, ignoring progress changes made
 * in code.
 */
package com.solrano.widget.stylemenus;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class AngleSeekListener implements OnSeekBarChangeListener{
	final AngleMenu owner;
	AngleSeekListener(AngleMenu owner){
		this.owner = owner;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(progress <0 ){
			owner.angleSeekBar.setProgress(0);
		}else {
			// Programmatic setProgress calls from the buttons or the text watcher arrive with
			// fromUser false and are skipped, so the field isn't rewritten while the user types.
			if(fromUser){
				owner.item.setAngle(progress);
				owner.showAngle(progress);
			}
		}	
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
