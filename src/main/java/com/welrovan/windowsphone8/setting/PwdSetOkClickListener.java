/*
 * Hands the OK tap to the activity's updateBarService.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class PwdSetOkClickListener implements View.OnClickListener
{
	final PwdSetAct activity;

	PwdSetOkClickListener(PwdSetAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.updateBarService();
	}

}
