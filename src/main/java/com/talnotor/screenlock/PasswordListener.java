package com.talnotor.screenlock;

/**
 * Callbacks of the theme-6 password page (PasswordPad).
 */
interface PasswordListener {
	void onPasswordKeyClicked(PasswordPad pad);

	void onCallClicked(PasswordPad pad);

	void onCancel();
}
