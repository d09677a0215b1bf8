package com.welrovan.windowsphone8.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welrovan.windowsphone8.R;

/**
 * Current-password check against the stored password, for the hidden-app and the lock password
 * screens. As with the confirmation field, an error shows only once the input is at least as long
 * as the stored password and differs from it.
 */
class CurrentPwdTextWatcher implements TextWatcher {
	final HiddenAppPwdAct hiddenAct;
	final PwdSetAct pwdSetAct;

	CurrentPwdTextWatcher(HiddenAppPwdAct activity) {
		this.hiddenAct = activity;
		this.pwdSetAct = null;
	}

	CurrentPwdTextWatcher(PwdSetAct activity) {
		this.hiddenAct = null;
		this.pwdSetAct = activity;
	}

	@Override
	public void afterTextChanged(Editable edt) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String pwd = hiddenAct != null ? hiddenAct.savedPassword : pwdSetAct.savedPassword;
		if (TextUtils.isEmpty(s) || TextUtils.isEmpty(pwd))
			return;
		String inPwd = s.toString();
		if (inPwd.length() >= pwd.length() && !inPwd.equals(pwd)) {
			if (hiddenAct != null)
				hiddenAct.showMessage(R.string.pwd_current_error);
			else
				pwdSetAct.showErrorDialog(R.string.pwd_current_error);
		}
	}
}
