package com.welrovan.windowsphone8.setting;

class ScrollToSelectedRunnable implements Runnable
{
	final LockSoundListAct activity;

	ScrollToSelectedRunnable(LockSoundListAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// A missing extra and keys without the "sound_" prefix, such as "none", leave the
		// scroll position unchanged.
		String soundKey = this.activity.getIntent().getStringExtra("extral_value");
		if (soundKey != null && soundKey.startsWith("sound_"))
		{
			// Text after the last underscore must parse as an int, or parseInt throws.
			int soundIndex = Integer.parseInt(soundKey.substring(soundKey.lastIndexOf("_") + 1));
			int scrollY = 0;
			if (soundIndex > 0)
			{
				// For example, a default row of 80 px, sound rows of 60 px and "sound_3" give 80 +
				// 2 × 60 = 200.
				scrollY = this.activity.defaultSound.getHeight() + ((soundIndex - 1) * this.activity.soundItem.getHeight());
			}
			this.activity.scrollView.scrollTo(0, scrollY);
		}
	}

}
