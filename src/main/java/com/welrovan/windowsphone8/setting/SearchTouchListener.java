/*
 * On the search screen, turns finger drags into right-arrow presses on the pager's title strip and
 * consumes every touch.
 */
package com.welrovan.windowsphone8.setting;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener
{
	final SearchAct activity;

	SearchTouchListener(SearchAct activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Action 2 is ACTION_MOVE, and key code 22 is KEYCODE_DPAD_RIGHT.
		if (event.getAction() == 2)
		{
			this.activity.pagerTitleScroll.onKeyDown(22, null);
		}
		return true;
	}

}
