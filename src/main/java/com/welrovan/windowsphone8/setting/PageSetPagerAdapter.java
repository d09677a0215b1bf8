/*
 * A plain PagerAdapter over a list of page views. It adds a page to the pager when asked for that
 * position and removes it when the pager lets it go. Its page count is always the size of the
 * list.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class PageSetPagerAdapter extends PagerAdapter
{
	final PageSetAct activity;
	/**
	 * Both the page views and the count come from this list, so a position must index into it.
	 */
	private ArrayList<View> pages = new ArrayList();

	public PageSetPagerAdapter(PageSetAct activity, Context context)
	{
		this.activity = activity;
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewGroup) container).removeView((View) this.pages.get(position));
	}

	@Override
	public int getCount()
	{
		return this.pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		// Each view is added without a parent check, so a page must be detached before it is
		// instantiated again.
		View view = (View) this.pages.get(position);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

}
