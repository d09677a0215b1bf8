/*
 * Copies the progress of the seek bar it listens to onto the activity's alphaBgBar, so both
 * controls show the same value.
 */
package com.welrovan.windowsphone8.setting;

import android.widget.SeekBar;

class SeekBarSyncListenerJ implements SeekBar.OnSeekBarChangeListener
{
	final SettingDeskItemsAct settingAct;
	
	SeekBarSyncListenerJ(SettingDeskItemsAct act)
	{
		this.settingAct = act;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
        // The value is set only when it differs. This avoids redundant updates and stops an
        // endless exchange if alphaBgBar copies values back.
        if (settingAct.alphaBgBar.getProgress() != progress)
        {
            settingAct.alphaBgBar.setProgress(progress);
        }
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{}
}
