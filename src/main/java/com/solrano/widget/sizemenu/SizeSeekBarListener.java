package com.solrano.widget.sizemenu;

import android.widget.SeekBar;

/**
 * Applies a dragged height, at least 1, to the graph and the text field.
 */
class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final GraphHeightMenu menu;

	SizeSeekBarListener(GraphHeightMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			int value = Math.max(1, progress);
			menu.graph.setGraphHeight(value);
			GraphHeightMenu.showSizeText(menu, value);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
