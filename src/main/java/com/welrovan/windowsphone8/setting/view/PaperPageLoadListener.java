/*
 * Handles each page of online papers. It hides the loading text if shown and always ends the
 * pull-to-refresh, and on success either replaces or extends the page's list before updating the
 * adapter and nextPage.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

import com.app.common.http.ParserBase;
import com.app.common.util.SerializeUtils;
import com.welrovan.windowsphone8.server.ResultCallback;
import com.welrovan.windowsphone8.remote.PicListRequest;
import com.welrovan.windowsphone8.view.RefreshMode;

class PaperPageLoadListener implements ResultCallback {
	final PaperGridPage page;
	PaperPageLoadListener(PaperGridPage page) {
		this.page = page;
	}
	@Override
	public void onResult(ParserBase result) {
		if (page.loadingText.getVisibility() == View.VISIBLE) {
			page.loadingText.setVisibility(View.GONE);
			page.loadingText.stop();
		}
		page.gridView.onRefreshComplete();
		if (result == null || result.hasError()) {
			return;
		}
		PicListRequest picListRequest = (PicListRequest) result;
		// A null nextPage marks a first page from refresh or loadContent: it replaces the list, is
		// the only page written to the cache, and turns on two-way pulling and the footer.
		if (page.nextPage == null) {
			page.papers = picListRequest.pics;
			SerializeUtils.writeObject(page.papers, page.cacheKey);
			page.gridView.setMode(RefreshMode.BOTH);
			page.gridView.setFooterVisible(true);
			page.gridView.setOnRefreshListener(page.refreshListener);
		} else {
			page.papers.addAll(picListRequest.pics);
		}
		if (page.adapter != null) {
			page.adapter.notifyDataSetChanged();
		} else {
			page.adapter = new OnlinePaperGridAdapter(page);
			page.gridView.setAdapter(page.adapter);
		}
		// Set last, so the branch above still sees the state from before this reply.
		page.nextPage = picListRequest.pageInfo;
	}

}
