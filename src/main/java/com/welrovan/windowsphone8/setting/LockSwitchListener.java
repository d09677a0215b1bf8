/*
 * Reacts to the lock switch on LockPwdAct. Turning it on opens PwdSetAct for result with request
 * code 1. Turning it off does not take effect at once: the switch is snapped back on and a
 * password dialog is shown. Only LockPwdDialogConfirmListener turns it off, and only after the
 * right key is entered.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class LockSwitchListener implements OnSeekChangeListener {
	final LockPwdAct activity;

	LockSwitchListener(LockPwdAct activity) {
		this.activity = activity;
	}

	@Override
	public void onSeekChanged(SeekButton sb, boolean isOn) {
		if (isOn) {
			Intent intent = new Intent(activity, PwdSetAct.class);
			activity.startActivityForResult(intent, 1);
		} else {
			// Setting the switch back first means cancelling the dialog leaves the lock shown as
			// on.
			activity.seekButton.setState(true);
			final ThemedInputDialog dialog = new ThemedInputDialog(activity);
			dialog.setMessage(activity.getString(R.string.lock_input_hit))
					.setInputVisible(true)
					.setPositiveButton(activity.getString(R.string.ok), new LockPwdDialogConfirmListener(LockSwitchListener.this, dialog))
					.setNegativeButton(activity.getString(R.string.cancel), null);
			dialog.show();
		}
	}
}
