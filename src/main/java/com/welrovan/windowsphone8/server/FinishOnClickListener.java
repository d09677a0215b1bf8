package com.welrovan.windowsphone8.server;

import android.view.View;

/**
 * Cancel-button listener for the update dialog. When built with true, which UpdateCheckTask passes
 * for update type 3, a click closes the owning activity: through exit for the library Activity, or
 * through finish otherwise.
 */
class FinishOnClickListener implements android.view.View.OnClickListener {
	final UpdateCheckTask owner;
	final boolean finishOnClick;

	FinishOnClickListener(UpdateCheckTask updatecheck, boolean flag) {
		super();
		owner = updatecheck;
		finishOnClick = flag;
	}

	@Override
	public void onClick(View view) {
		if (finishOnClick) {
			android.app.Activity activity = owner.activity;
			if (activity instanceof com.app.common.Activity)
				((com.app.common.Activity) activity).exit();
			else
				activity.finish();
		}
	}
}
