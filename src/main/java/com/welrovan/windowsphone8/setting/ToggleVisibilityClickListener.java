package com.welrovan.windowsphone8.setting;

import android.view.View;

/**
 * Flips each extra panel independently. Two panels that start in different states therefore stay
 * opposite.
 */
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
		if (settingAct.extraPanel.getVisibility() == View.GONE) settingAct.extraPanel.setVisibility(View.VISIBLE);
		else settingAct.extraPanel.setVisibility(View.GONE);
		if (settingAct.extraPanel2.getVisibility() == View.GONE) settingAct.extraPanel2.setVisibility(View.VISIBLE);
		else settingAct.extraPanel2.setVisibility(View.GONE);
	}
}
