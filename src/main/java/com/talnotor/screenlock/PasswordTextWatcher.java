package com.talnotor.screenlock;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;

/**
 * Checks the password page's input once it is as long as the password: a match unlocks, a
 * mismatch shows the error and clears the input.
 */
class PasswordTextWatcher implements TextWatcher {
	final PasswordPad pad;

	PasswordTextWatcher(PasswordPad pad) {
		this.pad = pad;
	}

	@Override
	public void afterTextChanged(Editable s) {
		WPLockAct act = WPLockAct.instance;
		// Each setup of the password page adds a watcher; only the current pad's one checks.
		if (act == null || act.pwdController != pad || act.password == null || s.length() == 0
				|| s.length() < act.password.length()) {
			return;
		}
		if (act.password.equals(s.toString())) {
			act.lockLayout.startUnlock(true);
		} else {
			ToastUtils.show(act, R.string.lock_input_error);
			pad.clearLater();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
