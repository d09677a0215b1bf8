/*
 * Click handler that keeps a reference to its ClearSearchHistoryClickListener but does nothing
 * when clicked, so search history stays as it was.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;

class ClearSearchCancelListener implements OnClickListener {
	final ClearSearchHistoryClickListener clearClick;

	ClearSearchCancelListener(ClearSearchHistoryClickListener clearClick) {
		this.clearClick=clearClick;
	}

	@Override
	public void onClick(View v) {

	}
}
