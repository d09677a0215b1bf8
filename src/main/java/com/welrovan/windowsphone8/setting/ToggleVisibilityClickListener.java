/*
 * Shows or hides two panels together: the activity's bottomLayout and the hidden_title view inside
 * pageView.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

import com.welrovan.windowsphone8.R;

class ToggleVisibilityClickListener implements View.OnClickListener
{
	final SettingDeskItemsAct settingAct;

	ToggleVisibilityClickListener(SettingDeskItemsAct act)
	{
		this.settingAct = act;
	}

	@Override
	public void onClick(View v)
	{
		View extraPanel = settingAct.bottomLayout, extraPanel2 = settingAct.pageView.findViewById(R.id.hidden_title);
		// Each panel flips on its own: GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes
		// GONE. Panels that start in different states therefore stay out of step.
		if (extraPanel.getVisibility() == View.GONE) extraPanel.setVisibility(View.VISIBLE);
		else extraPanel.setVisibility(View.GONE);
		if (extraPanel2.getVisibility() == View.GONE) extraPanel2.setVisibility(View.VISIBLE);
		else extraPanel2.setVisibility(View.GONE);
	}
}
