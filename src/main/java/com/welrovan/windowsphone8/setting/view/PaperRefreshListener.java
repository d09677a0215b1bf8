/*
 * Connects the grid's pull gestures to the page: pulling down reloads from the first page and
 * pulling up loads the next one. The footer shows the no-more-content text only once the server
 * has reported that no further pages exist; otherwise it returns null.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.GridView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.PullToRefreshBase;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;

class PaperRefreshListener implements TwoWayRefreshListener<GridView> {
	final PaperGridPage page;
	PaperRefreshListener(PaperGridPage page) {
		this.page = page;
	}
	@Override
	public String getFooterText() {
		if (page.nextPage != null && !page.nextPage.hasMore()) {
			return page.activity.getString(R.string.no_more_content);
		}
		return null;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		page.refresh();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		page.loadMore();
	}

}
