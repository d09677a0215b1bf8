/*
 * Click handler that hands all password checking to HiddenAppPwdAct.verifyPassword.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class HiddenPwdSubmitListener implements View.OnClickListener {
	final HiddenAppPwdAct activity;

	HiddenPwdSubmitListener(HiddenAppPwdAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.verifyPassword();
	}
}
