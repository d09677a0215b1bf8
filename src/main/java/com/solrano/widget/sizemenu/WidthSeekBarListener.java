package com.solrano.widget.sizemenu;

import android.widget.SeekBar;

/**
 * Applies a dragged width, at least 1, to the graph and the text field.
 */
class WidthSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final GraphWidthMenu menu;

	WidthSeekBarListener(GraphWidthMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			int value = Math.max(1, progress);
			menu.graph.setGraphWidth(value);
			GraphWidthMenu.showSizeText(menu, value);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
