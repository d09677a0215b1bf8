/*
 * Ends the sound picker with RESULT_OK (-1) and the value "none". ScrollToSelectedRunnable ignores
 * that value because it has no "sound_" prefix.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;

class SoundNoneClickListener implements View.OnClickListener
{
	final LockSoundListAct activity;

	SoundNoneClickListener(LockSoundListAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.putExtra("extral_value", "none");
		this.activity.setResult(-1, intent);
		this.activity.finish();
	}

}
