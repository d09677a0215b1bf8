/*
 * Click handler that opens the app-list style screen, building the intent from the owning page's
 * context and starting it from that page's activity without asking for a result.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.AppListStyleAct;

class AppListStyleClickListener implements View.OnClickListener
{
	AppListStyleClickListener(AppListSettingPage aowner)
	{
		owner = aowner;
	}

	final AppListSettingPage owner;

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(owner.context, AppListStyleAct.class);
		owner.activity.startActivity(intent);
	}
}
