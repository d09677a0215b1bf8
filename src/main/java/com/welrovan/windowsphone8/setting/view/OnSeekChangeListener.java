package com.welrovan.windowsphone8.setting.view;

/**
 * Callback for SeekButton state changes, given as a checked flag.
 */
public interface OnSeekChangeListener
{
	/**
	 * Called when the state of a SeekButton has changed.
	 *
	 * @param toggleView The button whose state has changed.
	 * @param isChecked  The new state of the button.
	 */
	void onSeekChanged(SeekButton toggleView, boolean isChecked);
}
