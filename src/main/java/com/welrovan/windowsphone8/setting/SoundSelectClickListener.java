package com.welrovan.windowsphone8.setting;

import android.view.View;

import com.welrovan.windowsphone8.cache.BitmapUtils;

/**
 * Plays the sound at this index from BitmapUtils.soundResIds and leaves the picker open.
 */
class SoundSelectClickListener implements View.OnClickListener
{
	final LockSoundListAct activity;
	final int index;

	SoundSelectClickListener(LockSoundListAct activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v)
	{
		// Only previews the sound. The index must lie within BitmapUtils.soundResIds.
		this.activity.playSound(BitmapUtils.soundResIds[this.index]);
	}

}
