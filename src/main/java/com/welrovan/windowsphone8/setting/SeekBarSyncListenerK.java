/*
 * Copies each progress change from the observed seek bar onto the activity's alphaFgBar, keeping
 * the two positions equal.
 */
package com.welrovan.windowsphone8.setting;

import android.widget.SeekBar;

class SeekBarSyncListenerK implements SeekBar.OnSeekBarChangeListener
{
	final SettingDeskItemsAct settingAct;
	
	SeekBarSyncListenerK(SettingDeskItemsAct act)
	{
		this.settingAct = act;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
        // Comparing first skips a needless set and lets bars that mirror each other settle instead
        // of calling back without end.
        if (settingAct.alphaFgBar.getProgress() != progress)
        {
            settingAct.alphaFgBar.setProgress(progress);
        }
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{}
}
