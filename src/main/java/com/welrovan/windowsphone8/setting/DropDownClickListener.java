/*
 * Opens the search popup below the tapped view, offset 10 px left and 20 px down, unless it is
 * already showing.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class DropDownClickListener implements View.OnClickListener
{
	final SearchAct searchAct;
	
	DropDownClickListener(SearchAct act)
	{
		this.searchAct = act;
	}
	
	@Override
	public void onClick(View v)
	{
		if (!searchAct.popup.isShowing()) searchAct.popup.showAsDropDown(v, -10, 20);
	}
}
