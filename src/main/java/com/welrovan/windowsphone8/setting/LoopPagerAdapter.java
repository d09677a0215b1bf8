/*
 * A PagerAdapter that makes a short list of page views look like an endless loop by reporting 1000
 * positions and mapping each one to a page with position modulo the list size. Each page is 90% of
 * the pager width, which matches the 0.9 factor in LoopPageChangeListener. Views are never
 * removed, so one view serves every position that maps to it.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class LoopPagerAdapter extends PagerAdapter
{
	final ScrollViewPageAct activity;
	public List<View> pages;

	public LoopPagerAdapter(ScrollViewPageAct activity, List pages)
	{
		this.activity = activity;
		this.pages = pages;
	}

	// Large fixed count so the pages can be cycled through as a loop
	@Override
	public int getCount()
	{
		// LoopPageChangeListener measures positions from 500, the middle of this range, so the
		// pager can run a long way either way.
		return 1000;
	}

	public float getPageWidth(int position)
	{
		return 0.9f;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		// With 3 pages, positions 499, 500 and 501 map to pages 1, 2 and 0.
		int pos = position % this.pages.size();
		View pageContainer = (View) this.pages.get(pos);
		// The same view serves many positions and a view can have only one parent, so it is added
		// only while detached.
		if (pageContainer.getParent() == null)
		{
			((ViewPager) container).addView(pageContainer);
		}
		return pageContainer;
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
	}

	@Override
	public void finishUpdate(View container)
	{
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public void startUpdate(View container)
	{
	}

	@Override
	public int getItemPosition(Object object)
	{
		// -2 is POSITION_NONE, so notifyDataSetChanged asks for every page again instead of
		// keeping the current ones.
		return -2;
	}
}
