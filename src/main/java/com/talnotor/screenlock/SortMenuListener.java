package com.talnotor.screenlock;

import android.content.Intent;

/**
 * Password page callbacks of WPLockAct: the forgot-password panel, the emergency dialer and
 * cancel, which returns to the main page.
 */
class SortMenuListener implements PasswordListener {
	final WPLockAct activity;

	SortMenuListener(WPLockAct act) {
		activity = act;
	}

	@Override
	public void onPasswordKeyClicked(PasswordPad pad) {
		activity.inputListener.showForgetPanel(null);
	}

	@Override
	public void onCallClicked(PasswordPad pad) {
		Intent intent = new Intent("com.android.phone.EmergencyDialer.DIAL");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	@Override
	public void onCancel() {
		activity.setPage(1);
	}
}
