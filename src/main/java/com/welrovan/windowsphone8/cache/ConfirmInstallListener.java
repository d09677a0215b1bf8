/*
 * Dialog button handler that starts downloading the captured UpdateResult through its
 * UpdateChecker. It ignores which button was pressed.
 */
package com.welrovan.windowsphone8.cache;

import android.content.DialogInterface;

import com.welrovan.windowsphone8.model.UpdateResult;

class ConfirmInstallListener implements DialogInterface.OnClickListener {

	final UpdateChecker owner;
	final UpdateResult info;

	ConfirmInstallListener(UpdateChecker owner, UpdateResult info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startDownload(info);
	}

}
