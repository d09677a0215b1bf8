package com.welrovan.windowsphone8.setting.view;

import android.view.View;

/**
 * Forwards every click to the owning page's pickContact, whichever view was clicked.
 */
class HandlerClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	HandlerClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		page.pickContact();
	}
}
