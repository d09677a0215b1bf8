/*
 * Closes the settings screen without saving: a click reports a cancelled result to the caller,
 * then finishes the activity.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final SettingDeskItemsAct settingAct;
	
	CancelClickListener(SettingDeskItemsAct act)
	{
		this.settingAct = act;
	}

	@Override
	public void onClick(View v)
	{
        // The result is set before finish so that the caller receives it.
        settingAct.setResult(Activity.RESULT_CANCELED);
        settingAct.finish();
	}
}
