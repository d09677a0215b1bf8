package com.talnotor.screenlock;

/**
 * Callbacks of the inline PasswordKeyboard of lock themes 1 to 5.
 */
interface KeyboardListener {
	void onLockStart(PasswordKeyboard keyboard);

	/**
	 * Returns true when the input matches the lock password.
	 */
	boolean checkPassword(PasswordKeyboard keyboard, String input, boolean finished);

	void showForgetPanel(PasswordKeyboard keyboard);
}
