package com.welrovan.windowsphone8.setting;

import com.welrovan.windowsphone8.view.SeekButton;
import com.welrovan.windowsphone8.view.SeekButtonListener;

class SeekButtonListenerImpl implements SeekButtonListener
{
	final PageSetAct activity;

	SeekButtonListenerImpl(PageSetAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSeekStateChanged(SeekButton seekButton, boolean state)
	{
		// Passes the change straight to the activity.
		this.activity.onSeekStateChanged(seekButton, state);
	}

}
