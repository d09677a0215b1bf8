/*
 * Feeds a ViewPager from a short list of views as if it were endless: getCount reports
 * Integer.MAX_VALUE, and each position maps onto items modulo pageCount, so paging forward wraps
 * round. The same view objects are reused for every position that maps onto them.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

// 数据适配器
public class ViewPageAdapter extends PagerAdapter {

	public List<View> items;
	final ViewPageAct activity;

	public ViewPageAdapter(ViewPageAct activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	public void destroyItem(View container, int position, Object object) {
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return 2147483647;
	}

	// 刷新数据位置
	public int getItemPosition(Object object) {
		// POSITION_NONE (-2) marks every page as changed, so notifyDataSetChanged instantiates all
		// pages again.
		return -2;
	}

	// 重新加入布局
	public Object instantiateItem(View container, int position) {
		int index;
		if (this.activity.pageCount < 1)
			index = -1;
		else
			index = position % this.activity.pageCount;
		// With pageCount 3, position 7 maps to item 1. A pageCount below 1 returns null and adds
		// nothing.
		if (index < 0)
			return null;
		View view = this.items.get(index);
		// destroyItem leaves views attached, so a reused view is detached from its old parent
		// before being added to the pager.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
            parent.removeViewInLayout(view);
            parent = null;
		} else
			parent = null;
		if (parent == null) {
			((ViewPager) container).addView(view);
		}
		return view;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {
	}
}
