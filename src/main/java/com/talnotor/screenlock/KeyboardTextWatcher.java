/*
 * Checks the typed password whenever text is added to the keyboard's input field in input mode. It
 * asks the keyboard's listener, and on a match it shows the lock_input_hit message as plain text.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.welrovan.windowsphone8.R;

class KeyboardTextWatcher implements TextWatcher {
	final PasswordKeyboard keyboard;
	final Context context;

	KeyboardTextWatcher(PasswordKeyboard keyboard, Context context) {
		this.keyboard = keyboard;
		this.context = context;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// check whether user input right password or not.
		if (before == 0) {
			// before is 0 only when no existing text was replaced, so deletions never run a check.
			// For example, typing one digit gives before 0 and count 1.
			if ((keyboard.state & PasswordKeyboard.STATE_INPUT) == PasswordKeyboard.STATE_INPUT) {
				if (keyboard.listener != null) {
					if (keyboard.listener.checkPassword(keyboard, s.toString(), false)) {
						keyboard.setPlainText(context.getString(R.string.lock_input_hit));
					}
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// nothing to do
	}

	@Override
	public void afterTextChanged(Editable edit) {
		// nothing to do
	}
}
