/*
 * Picks a search engine from the popup. The tapped text view's tag becomes the search URL, its
 * left drawable becomes the engine icon, and the popup then closes.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

class SearchEngineClickListener implements View.OnClickListener
{
	final SearchAct searchAct;
	
	SearchEngineClickListener(SearchAct act)
	{
		this.searchAct = act;
	}
	
	@Override
	public void onClick(View v)
	{
		Drawable[] drawables = null;
		if (v instanceof TextView)
		{
			if (v.getTag() != null) searchAct.searchUrl = v.getTag().toString();
			// indexOf > 0 needs "google" after the first character. A matching URL stores default
			// 1; all other URLs store 0.
			if (searchAct.searchUrl.indexOf("google") > 0) searchAct.engineHelper.setSearchDefault(1);
			else searchAct.engineHelper.setSearchDefault(0);
			drawables = ((TextView)v).getCompoundDrawables();
		}
		// Index 0 of getCompoundDrawables is the left drawable.
		if (drawables != null) searchAct.searchTypeIcon.setImageDrawable(drawables[0]);
		searchAct.popup.dismiss();
	}
}
