package com.talnotor.screenlock;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the theme-6 lock pager: turning to the password page with no password set
 * unlocks at once.
 */
class RefreshRunnable implements ViewPager.OnPageChangeListener {
	final WPLockAct activity;

	RefreshRunnable(WPLockAct act) {
		activity = act;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0 && activity.isPasswordEmpty()) {
			activity.lockAndLeave();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
