/*
 * Click handler that closes LightScreenAct by calling finish on it.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class LightScreenCloseListener implements View.OnClickListener {
	final LightScreenAct activity;

	LightScreenCloseListener(LightScreenAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
