package com.talnotor.screenlock;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of the theme-6 lock pager over WPLockAct.pages: page 0 the password page, page 1 the
 * main lock page.
 */
class PeriodicRunnable extends PagerAdapter {
	final WPLockAct activity;

	PeriodicRunnable(WPLockAct act) {
		activity = act;
	}

	@Override
	public int getCount() {
		return activity.pages == null ? 0 : activity.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = activity.pages.get(position);
		if (page.getParent() == null) {
			container.addView(page);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
