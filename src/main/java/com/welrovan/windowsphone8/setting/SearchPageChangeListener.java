/*
 * Remembers the selected search page. When the pager comes to rest, it scrolls the title strip so
 * that the selected tab lines up with the strip's left padding, then redraws the strip.
 */
package com.welrovan.windowsphone8.setting;

import android.support.v4.view.ViewPager;
import android.view.View;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener
{
	final SearchAct activity;

	SearchPageChangeListener(SearchAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// State 0 is IDLE. selectedIndex stays -1 until some page has been selected.
		if (state == 0 && this.activity.selectedIndex != -1)
		{
			View clickedView = this.activity.titleLayout.getChildAt(this.activity.selectedIndex);
			int[] location = new int[2];
			clickedView.getLocationOnScreen(location);
			// The target is the current scroll plus the tab's on-screen x, minus the padding. With
			// scroll X 300, a tab at x 450 and padding 20, the target is 730.
			this.activity.pagerTitleScroll.smoothScrollTo((this.activity.pagerTitleScroll.getScrollX() + location[0]) - this.activity.titleLayout.getPaddingLeft(), 0);
			this.activity.titleLayout.postDelayed(new InvalidateRunnable(this), 50);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		this.activity.selectedIndex = position;
	}

}
