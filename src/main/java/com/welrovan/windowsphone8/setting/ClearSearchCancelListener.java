package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Negative button of the clear-history dialog; history is kept.
 */
class ClearSearchCancelListener implements OnClickListener {
	final ClearSearchClickListener2 clearClick;

	ClearSearchCancelListener(ClearSearchClickListener2 clearClick) {
		this.clearClick=clearClick;
	}

	@Override
	public void onClick(View v) {

	}
}
