/*
 * Keeps a looping ViewPager's background and title scrollers in step with the pages. lastPosition
 * tracks the page the pager last came to rest on, and selectedPosition holds the latest selection
 * until a wrap is handled. During a drag (selectedPage 2) the background simply follows. Otherwise
 * a move from the last page onto the first snaps both scrollers to the start, and a move from the
 * first page back onto the last snaps the background to its end. resetting then blocks further
 * background moves until the pager goes idle.
 */
package com.welrovan.windowsphone8.setting;

import android.support.v4.view.ViewPager;
import android.view.View;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener
{
	final ScrollViewPageAct activity;
	/**
	 * Absolute pager position of the last settled page, which starts at the activity's centerPage.
	 */
	private int lastPosition;
	private int scrolledPosition;
	private boolean resetting;
	/**
	 * The pager position from the latest onPageSelected, or -1 once a wrap has been handled.
	 */
	private int selectedPosition;
	/**
	 * The selected position whose page view is passed to onPageViewClicked when the pager starts
	 * settling.
	 */
	private int pendingPosition;

	LoopPageChangeListener(ScrollViewPageAct activity)
	{
		this.activity = activity;
		this.lastPosition = activity.centerPage;
		this.scrolledPosition = activity.centerPage;
		this.resetting = false;
		this.selectedPosition = -1;
		this.pendingPosition = -1;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// State 2 is SETTLING: the finger is up and the pager is gliding to the chosen page.
		if (state == 2)
		{
			if (this.pendingPosition != -1)
			{
				View view = (View) this.activity.pageViews.get(this.pendingPosition % this.activity.pageViews.size());
				this.activity.onPageViewClicked(view);
			}
		}
		else if (state == 0)
		{
			// State 0 is IDLE. The wrap jump is done, so the background follows the pages again.
			this.resetting = false;
		}
	}

	@Override
	public void onPageScrolled(int scrollPosition, float positionOffset, int positionOffsetPixels)
	{
		// Pages are 0.9 of the screen wide; map the pager offset onto the background scroll range
		int offset = (int) (this.activity.viewPager.getScrollX() - this.lastPosition % this.activity.pageViews.size() * this.activity.screenWidth * 0.9d);
		// Scales that offset into the background's extra width. With a background 1600 px wide, a
		// 1000 px screen and 3 children, an offset of 450 gives 450 * 600 / 2000 = 135.
		int rs = (offset * (this.activity.backgroundView.getWidth() - this.activity.screenWidth)) / (this.activity.screenWidth * (this.activity.viewPager.getChildCount() - 1));
		// selectedPage holds the raw touch action from TouchActionListener, so 2 (ACTION_MOVE)
		// means a finger is dragging.
		if (this.activity.selectedPage == 2)
		{
			this.activity.backgroundScroll.scrollTo(rs, 0);
		}
		else if (!this.resetting)
		{
			// Jump the background to the start or end when the loop wraps around
			if (this.selectedPosition != -1 && this.selectedPosition - this.lastPosition > 0 && this.selectedPosition % this.activity.pageViews.size() == 0)
			{
				this.selectedPosition = -1;
				// Once resetting is set, this branch is skipped until the pager goes idle. Until
				// then only drags move the background.
				this.resetting = true;
				this.activity.titleScroll.scrollTo(0, 0);
				this.activity.backgroundScroll.scrollTo(0, 0);
			}
			else if (this.selectedPosition != -1 && this.selectedPosition - this.lastPosition < 0 && this.selectedPosition % this.activity.pageViews.size() == this.activity.pageViews.size() - 1)
			{
				this.selectedPosition = -1;
				this.resetting = true;
				this.activity.backgroundScroll.scrollTo(this.activity.backgroundView.getWidth() - this.activity.screenWidth, 0);
			}
			else
			{
				this.activity.backgroundScroll.scrollTo(rs, 0);
			}
		}
		this.scrolledPosition = scrollPosition;
		// Distance from the left edge of page scrolledPosition, taking scroll X as 0 at position
		// 500. With a 1000 px screen, position 502 and scroll X 1800 give 0.
		double current_x = this.activity.viewPager.getScrollX() - this.activity.screenWidth * 0.9d * (this.scrolledPosition - 500);
		// Within 1 px of an edge the pager counts as settled. At position 502, current_x 0 sets
		// lastPosition to 502, and current_x 899 (scroll X 2699) sets it to 503.
		if (current_x > 0.0d)
		{
			if (current_x <= 1.0d)
			{
				this.lastPosition = this.scrolledPosition;
			}
			else if (current_x >= (((double) this.activity.screenWidth) * 0.9d) - 1.0d)
			{
				this.lastPosition = this.scrolledPosition + 1;
			}
		}
		else if (current_x >= -1.0d)
		{
			this.lastPosition = this.scrolledPosition;
		}
		else if (current_x <= 1.0d - (((double) this.activity.screenWidth) * 0.9d))
		{
			this.lastPosition = this.scrolledPosition - 1;
		}
	}

	@Override
	public void onPageSelected(int scrollPosition)
	{
		this.selectedPosition = scrollPosition;
		View view = (View) this.activity.pageViews.get(scrollPosition % this.activity.pageViews.size());
		// The activity is told about the page as soon as it is selected. The same position then
		// becomes pending for the settle step.
		this.activity.onItemClicked(view);
		this.pendingPosition = scrollPosition;
	}

}
