/*
 * Runs a search when Enter is pressed in the view it listens to.
 */
package com.welrovan.windowsphone8.setting;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener
{
	final SearchAct searchAct;
	
	SearchKeyListener(SearchAct act)
	{
		this.searchAct = act;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_ENTER)
		{
			// Only the key-down event starts the search, so one press searches once. The key-up
			// event is still consumed by returning true.
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				searchAct.startSearch();
			return true;
		}
		return false;
	}
}
