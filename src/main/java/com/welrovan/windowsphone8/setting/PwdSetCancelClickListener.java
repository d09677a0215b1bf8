/*
 * Closes the password setting screen without saving anything.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class PwdSetCancelClickListener implements View.OnClickListener
{
	final PwdSetAct activity;

	PwdSetCancelClickListener(PwdSetAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	}

}
