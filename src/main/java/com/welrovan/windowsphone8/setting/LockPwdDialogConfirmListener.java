/*
 * Confirms the password typed to turn the lock off. The input must be non-empty and equal to
 * lockManager's stored key.
 */
package com.welrovan.windowsphone8.setting;

import android.text.TextUtils;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class LockPwdDialogConfirmListener implements View.OnClickListener {
	final LockSwitchListener owner;
	final ThemedInputDialog dialog;

	LockPwdDialogConfirmListener(LockSwitchListener owner, ThemedInputDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String inputText = dialog.getInputText();
		// On a match the key is cleared to "" and the switch set to off before updateState(false).
		// The switch was forced back on when this dialog opened.
		if (!TextUtils.isEmpty(inputText) && inputText.equals(owner.activity.lockManager.getLockKey())) {
			owner.activity.lockManager.setLockKey("");
			owner.activity.seekButton.setState(false);
			owner.activity.updateState(false);
		} else {
			// An empty or wrong entry only shows an error dialog with a close button. The key and
			// the switch stay as they were.
			new ThemedInputDialog(owner.activity).setMessage(owner.activity.getString(R.string.pwd_current_error)).setNegativeButton(owner.activity.getString(R.string.lock_pop_colse), null).show();
		}
	}
}
