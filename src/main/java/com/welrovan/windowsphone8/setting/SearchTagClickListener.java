package com.welrovan.windowsphone8.setting;

import android.view.View;

/**
 * Uses the tapped view's tag text as the search keyword, then starts the search. The view must
 * carry a non-null tag.
 */
class SearchTagClickListener implements View.OnClickListener
{
	final SearchAct activity;

	SearchTagClickListener(SearchAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The keyword is set first because startSearch runs right after it.
		this.activity.setKeyword(v.getTag().toString());
		this.activity.startSearch();
	}

}
