package com.welrovan.windowsphone8.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welrovan.windowsphone8.R;

/**
 * Confirmation-field check against the new lock password, shown once the input is at least as
 * long as the new password and differs from it.
 */
class ConfirmPwdTextWatcher implements TextWatcher {
	final PwdSetAct activity;

	ConfirmPwdTextWatcher(PwdSetAct activity) {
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
		if (inPwd.length() >= pwd.length() && !inPwd.equals(pwd))
			activity.showErrorDialog(R.string.pwd_time_error);
	}
}
