package com.welrovan.windowsphone8.setting;

import android.widget.GridView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.PullToRefreshBase;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;

class WallpaperListRefreshListener implements
		TwoWayRefreshListener<GridView> {
	final LockScreenPaperListAct activity;

	WallpaperListRefreshListener(LockScreenPaperListAct activity) {
		this.activity = activity;
	}

	/**
	 * Footer text appears only once paging info exists and reports no more pages. Returning null
	 * leaves the footer without that message.
	 */
	@Override
	public String getFooterText() {
		if (activity.pageInfo != null
				&& !activity.pageInfo.hasMore()) {
			return activity.getString(R.string.no_more_content);
		}
		return null;
	}

	/**
	 * Pulling down calls reload and pulling up calls loadMore, in both cases on
	 * LockScreenPaperListAct.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.loadMore();
	}
}
