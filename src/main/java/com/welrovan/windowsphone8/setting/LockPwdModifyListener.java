/*
 * Opens PwdSetAct with "extral_modify" set to true, using request code 2. Code 1 is used by
 * LockSwitchListener when the lock is first turned on.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;

class LockPwdModifyListener implements View.OnClickListener {
	final LockPwdAct activity;

	LockPwdModifyListener(LockPwdAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PwdSetAct.class);
		intent.putExtra("extral_modify", true);
		activity.startActivityForResult(intent, 2);
	}
}
