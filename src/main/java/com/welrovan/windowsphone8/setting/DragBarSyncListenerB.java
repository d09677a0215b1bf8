/*
 * Keeps a DragSeekBar in step with the seek bar this listener is attached to, copying each
 * progress change across.
 */
package com.welrovan.windowsphone8.setting;

import android.widget.SeekBar;

import com.welrovan.windowsphone8.view.DragSeekBar;

class DragBarSyncListenerB implements SeekBar.OnSeekBarChangeListener
{
	final SettingDeskItemsAct settingAct;
	final DragSeekBar dragBar;
	
	DragBarSyncListenerB(SettingDeskItemsAct act, DragSeekBar bar)
	{
		this.settingAct = act;
		this.dragBar = bar;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// The check skips the set when the values already match. Without it, bars that mirror each
		// other could keep calling back and forth.
		if (dragBar.getProgress() != progress) dragBar.setProgress(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{}
}
