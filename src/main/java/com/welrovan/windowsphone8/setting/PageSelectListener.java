/*
 * Keeps the title bar in step with swipes. When the pager lands on a page that differs from the
 * title bar's current position, it clicks the tab at that index, and the tab's own click handling
 * does the switch.
 */
package com.welrovan.windowsphone8.setting;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageSelectListener implements ViewPager.OnPageChangeListener
{
	final PageSetAct activity;

	PageSelectListener(PageSetAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// Skipping the tab that is already current stops a tap that moved the pager from clicking
		// the same tab again.
		if (position != this.activity.titleBar.getCurrentPos())
		{
			View tab = this.activity.titleBar.getChildAt(position);
			// Positions with no tab, or with a disabled tab, leave the title bar unchanged.
			if (tab != null && tab.isEnabled())
			{
				tab.performClick();
			}
		}
	}

}
