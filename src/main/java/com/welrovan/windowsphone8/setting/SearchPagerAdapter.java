/*
 * Serves the search activity's prebuilt pageViews list to a ViewPager. The same view objects are
 * added and removed by position, so no page is created here. The page count is the size of that
 * list.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class SearchPagerAdapter extends PagerAdapter
{
	final SearchAct searchAct;
	
	public SearchPagerAdapter(SearchAct act)
	{
		this.searchAct = act;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager)container).removeView(searchAct.pageViews.get(position));
	}
	
	@Override
	public void finishUpdate(View container)
	{}
	
	@Override
	public int getCount()
	{
		return searchAct.pageViews.size();
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
		// removes and re-adds them all.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(View container, int position)
	{
		final View view = searchAct.pageViews.get(position);
		((ViewPager)container).addView(view);
		// Each page is tagged with "tag_" plus its position; for example, the third page gets
		// "tag_2".
		view.setTag("tag_" + position);
		return view;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// The page object is the view itself, because instantiateItem returns it.
		return view == object;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{}
	
	@Override
	public Parcelable saveState()
	{
		// No state is saved, and restoreState ignores any state it is given.
		return null;
	}
	
	@Override
	public void startUpdate(View container)
	{}
}
