/*
 * Keeps a reference to HiddenAppPwdAct and holds no state of its own. Its only work is the result
 * call made on each click.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

/**
 * Click leaves the set-password mode through finishWithResult(false).
 */
class HiddenPwdToggleListener implements View.OnClickListener {
	final HiddenAppPwdAct activity;

	HiddenPwdToggleListener(HiddenAppPwdAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithResult(false);
	}
}
