/*
 * Closes the settings screen with an OK result, returning the activity's own intent. Only page 900
 * adds the stateOn flag under extral_boolean. Other pages return the intent with no added extra.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ResultConfirmClickListener implements View.OnClickListener
{
	final SettingDeskItemsAct settingAct;
	
	ResultConfirmClickListener(SettingDeskItemsAct act)
	{
		this.settingAct = act;
	}
	
	@Override
	public void onClick(View v)
	{
		final Intent intent = settingAct.getIntent();
		switch (settingAct.pageId)
		{
		case 900:
			intent.putExtra("extral_boolean", settingAct.stateOn);
			break;
		default:
			break;
		}
		settingAct.setResult(Activity.RESULT_OK, intent);
		settingAct.finish();
	}
}
