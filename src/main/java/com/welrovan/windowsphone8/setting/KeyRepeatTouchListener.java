/*
 * Turns finger drags into right-arrow key presses on the title scroller, and consumes every touch
 * it receives.
 */
package com.welrovan.windowsphone8.setting;

import android.view.MotionEvent;
import android.view.View;

class KeyRepeatTouchListener implements View.OnTouchListener
{
	final ScrollViewPageAct activity;

	KeyRepeatTouchListener(ScrollViewPageAct activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Action 2 is ACTION_MOVE, and key code 22 is KEYCODE_DPAD_RIGHT.
		if (event.getAction() == 2)
		{
			this.activity.titleScroll.onKeyDown(22, null);
		}
		// Returning true consumes down and up events as well, so the touched view never gets them
		// itself.
		return true;
	}

}
