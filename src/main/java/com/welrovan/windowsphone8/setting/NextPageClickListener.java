/*
 * Moves the pager forward one page when there is more than one page and the clicked view's id
 * minus 1 differs from the selected index. For example, id 3 does nothing while index 2 is
 * selected.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

// 判断分组按钮点击事件
class NextPageClickListener implements View.OnClickListener {
	final ViewPageAct activity;

	NextPageClickListener(ViewPageAct activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (this.activity.pages.size() > 1 && this.activity.selectedIndex != view.getId() - 1) {
			this.activity.viewPager.setCurrentItem(this.activity.viewPager.getCurrentItem() + 1);
		}

	}
}
