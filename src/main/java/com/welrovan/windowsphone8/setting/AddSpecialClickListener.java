/*
 * Forwards every click, whichever view was clicked, to the activity's updateBarService.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class AddSpecialClickListener implements View.OnClickListener {
	final AddSpecialAct activity;

	AddSpecialClickListener(AddSpecialAct activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.updateBarService();
	}
}
