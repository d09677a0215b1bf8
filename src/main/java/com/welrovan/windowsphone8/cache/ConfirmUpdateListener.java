/*
 * Dialog button handler that calls startDownload on the owning UpdateChecker for the captured
 * UpdateResult, whichever button fires it.
 */
package com.welrovan.windowsphone8.cache;

import android.content.DialogInterface;

import com.welrovan.windowsphone8.model.UpdateResult;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {

	final UpdateChecker owner;
	final UpdateResult info;

	ConfirmUpdateListener(UpdateChecker owner, UpdateResult info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startDownload(info);
	}

}
