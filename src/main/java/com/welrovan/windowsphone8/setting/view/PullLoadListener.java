/*
 * Forwards pull gestures to ThemeDetailPanel.loadComments, passing true for a pull-down reload and
 * false for a pull-up fetch of the next page. It also supplies the footer text.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.ListView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.PullToRefreshBase;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;

/**
 * Comment list paging: pull-down reloads the first page, pull-up fetches the next one.
 */
class PullLoadListener implements TwoWayRefreshListener<ListView> {
	final ThemeDetailPanel page;

	PullLoadListener(ThemeDetailPanel page) {
		this.page = page;
	}

	@Override
	public String getFooterText() {
		// The footer reads "no more content" only after pageInfo exists and reports no further
		// pages. Before the first load, and while pages remain, there is no footer.
		if (page.pageInfo != null && !page.pageInfo.hasMore()) {
			return page.activity.getString(R.string.no_more_content);
		}
		return null;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page.loadComments(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page.loadComments(false);
	}
}
