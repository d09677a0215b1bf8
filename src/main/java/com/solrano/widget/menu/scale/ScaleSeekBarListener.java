/*
 * Seek bar listener for ScaleMenuItem. User moves set the item's scale and the text field. A
 * progress below 1 is pushed back up to 1.
 */
package com.solrano.widget.menu.scale;

import android.widget.SeekBar;

class ScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ScaleMenuItem menu;

	ScaleSeekBarListener(ScaleMenuItem menu) {
		this.menu = menu;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Resetting to 1 calls this method again with fromUser false, so that step does not change
		// the item or the text.
		if (progress < 1)
			menu.seekBar.setProgress(1);
		else if (fromUser) {
			menu.item.setScale(progress);
			menu.setInputValue(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
	
}
