/*
 * Checks the confirmation field against the new password on HiddenAppPwdAct. It warns only once
 * the typed length reaches the new password's length.
 */
package com.welrovan.windowsphone8.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welrovan.windowsphone8.R;

class PwdTextWatcher implements TextWatcher {
	final HiddenAppPwdAct activity;

	PwdTextWatcher(HiddenAppPwdAct activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable edt) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s))
			return;

		String pwd = activity.newPwdInput.getText().toString();
		String inPwd = s.toString();
		int pwdLen = pwd.length();
		int inLen = inPwd.length();
		// With a new password "1234", typing "123" shows nothing, while "1235" or "12345" shows
		// pwd_time_error.
		if (inLen >= pwdLen) {
			if (!inPwd.equals(pwd))
				activity.showMessage(R.string.pwd_time_error);
		}
	}
}
