/*
 * Ends the sound picker with RESULT_OK and the value "sound_" plus the index.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;

class SoundResultClickListener implements View.OnClickListener
{
	final LockSoundListAct activity;
	final int index;

	SoundResultClickListener(LockSoundListAct activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		// Index 3 gives "sound_3". ScrollToSelectedRunnable parses the number after the last
		// underscore from this value.
		intent.putExtra("extral_value", "sound_" + this.index);
		this.activity.setResult(-1, intent);
		this.activity.finish();
	}

}
