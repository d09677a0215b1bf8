/*
 * Passes each seek button's on or off change, together with the button itself, to the activity.
 */
package com.welrovan.windowsphone8.setting;

import com.welrovan.windowsphone8.setting.view.SeekButton;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;

class SeekButtonListenerImpl implements OnSeekChangeListener
{
	final PageSetAct activity;

	SeekButtonListenerImpl(PageSetAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSeekChanged(SeekButton seekButton, boolean state)
	{
		this.activity.onSeekStateChanged(seekButton, state);
	}

}
