/*
 * Records the raw action of each touch in the activity's selectedPage and lets the event go on to
 * the view.
 */
package com.welrovan.windowsphone8.setting;

import android.view.MotionEvent;
import android.view.View;

class TouchActionListener implements View.OnTouchListener
{
	final ScrollViewPageAct activity;

	TouchActionListener(ScrollViewPageAct activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// LoopPageChangeListener reads 2 (ACTION_MOVE) here as a drag, and moves the background
		// directly during it.
		this.activity.selectedPage = event.getAction();
		// Returning false lets the view handle the touch as usual.
		return false;
	}

}
