/*
 * On click, empties the search field and hides the button that triggered the clearing.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener
{
	final SearchAct searchAct;
	
	ClearSearchClickListener(SearchAct act)
	{
		this.searchAct = act;
	}
	
	@Override
	public void onClick(View v)
	{
		searchAct.searchInput.setText("");
		searchAct.cancelButton.setVisibility(View.GONE);
	}
}
