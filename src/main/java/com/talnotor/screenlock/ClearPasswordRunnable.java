package com.talnotor.screenlock;

/**
 * Empties the password page's input and its dots.
 */
class ClearPasswordRunnable implements Runnable {
	final PasswordPad pad;

	ClearPasswordRunnable(PasswordPad pad) {
		this.pad = pad;
	}

	@Override
	public void run() {
		pad.keyInput.setText("");
		pad.pointsLayout.removeAllViews();
	}
}
