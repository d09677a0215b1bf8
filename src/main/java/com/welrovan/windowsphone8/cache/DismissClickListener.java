/*
 * Dialog button handler that calls notifyChecking on the owning UpdateChecker, whichever button is
 * pressed.
 */
package com.welrovan.windowsphone8.cache;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final UpdateChecker owner;

	DismissClickListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.notifyChecking();
	}

}
