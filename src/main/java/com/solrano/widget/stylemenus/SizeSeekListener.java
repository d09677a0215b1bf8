/*
 * Copies seek bar drags into the size menu's item and text field, holding progress at 1 or more.
 */
package com.solrano.widget.stylemenus;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class SizeSeekListener implements OnSeekBarChangeListener{
	final SizeMenu owner;
	SizeSeekListener(SizeMenu owner){
		this.owner = owner;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(progress <1 ){
			// Progress 0 is pushed back to 1, which re-enters this method with progress 1 and
			// fromUser false, so nothing else is written.
			owner.sizeSeekBar.setProgress(1);
		}else {
			if(fromUser){
				owner.item.setSize(progress);
				owner.showSize(progress);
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
