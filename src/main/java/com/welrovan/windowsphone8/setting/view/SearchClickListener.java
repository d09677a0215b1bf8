/*
 * Starts a new search using the text in the page's search box.
 */
package com.welrovan.windowsphone8.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.app.common.net.HttpStreamResponse;

class SearchClickListener implements View.OnClickListener {
    final ThemeOnlineListPage page;

    SearchClickListener(ThemeOnlineListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        String query = page.searchInput.getText().toString();
        // An empty box does nothing, so the previous query and results stay in place.
        if (!TextUtils.isEmpty(query)) {
            // The text is stored encoded as keywords=<text>, and loadPage(true) then clears the
            // cursor and requests the first page with it.
            page.query = "keywords=" + HttpStreamResponse.encode(query);
            page.loadPage(true);
        }
    }
}
