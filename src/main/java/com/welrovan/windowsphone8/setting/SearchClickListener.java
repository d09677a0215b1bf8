/*
 * Starts a search through the search activity each time the view is clicked.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
	final SearchAct searchAct;
	
	SearchClickListener(SearchAct act)
	{
		this.searchAct = act;
	}
	
	@Override
	public void onClick(View v)
	{
		searchAct.startSearch();
	}
}
