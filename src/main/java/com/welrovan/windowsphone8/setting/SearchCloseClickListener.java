/*
 * Leaves the tabbed search results by hiding the pager and its title strip and showing the plain
 * title and list instead.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener
{
	final SearchAct activity;

	SearchCloseClickListener(SearchAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.pagerTitleScroll.setVisibility(View.GONE);
		this.activity.viewPager.setVisibility(View.GONE);
		this.activity.titleView.setVisibility(View.VISIBLE);
		this.activity.listScrollView.setVisibility(View.VISIBLE);
	}

}
