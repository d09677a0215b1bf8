package com.welrovan.windowsphone8.cache;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls notifyNoUpdate on the owning UpdateChecker.
 */
class LaterClickListener implements DialogInterface.OnClickListener {

	final UpdateChecker owner;

	LaterClickListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.notifyNoUpdate();
	}

}
