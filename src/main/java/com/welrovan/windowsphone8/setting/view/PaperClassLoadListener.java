/*
 * Receives the category request result for a PaperClassPage. It ends the loading state and
 * indicator, and on success replaces the page's list, caches it, and either refreshes the existing
 * adapter or installs the first one.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

import com.app.common.http.ParserBase;
import com.app.common.util.SerializeUtils;
import com.welrovan.windowsphone8.server.ResultCallback;
import com.welrovan.windowsphone8.remote.PicClassRequest;

class PaperClassLoadListener implements ResultCallback {
	final PaperClassPage page;
	PaperClassLoadListener(PaperClassPage page) {
		this.page = page;
	}

	@Override
	public void onResult(ParserBase parser) {
		// Cleared before the error check, so a failed request does not block the next loadContent
		// call.
		page.isLoading = false;
		if (page.loadingText.getVisibility() == View.VISIBLE) {
			page.loadingText.setVisibility(View.GONE);
			page.loadingText.stop();
		}
		if (parser != null && !parser.hasError()) {
			PicClassRequest request = (PicClassRequest) parser;
			page.classes = request.classes;
			// The cache is written only when the new list is non-empty.
			if (!page.classes.isEmpty()) {
				SerializeUtils.writeObject(page.classes, page.cacheKey);
			}
			if (page.adapter != null) {
				page.adapter.notifyDataSetChanged();
			} else {
				page.adapter = new PaperClassAdapter(page);
				page.listView.setAdapter(page.adapter);
			}
		}
	}
}
