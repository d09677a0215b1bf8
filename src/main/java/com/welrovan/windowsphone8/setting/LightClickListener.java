/*
 * Click sets the LightAct's lightController value to false and then calls updateBarService, in
 * that order.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class LightClickListener implements View.OnClickListener {
	final LightAct activity;

	LightClickListener(LightAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.lightController.setValue(false);
		activity.updateBarService();
	}
}
