/*
 * Cancels the share dialog, then calls cancel(true) on the upload batch task if one is held and
 * drops the reference.
 */
package com.welrovan.windowsphone8.setting;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnClickListener {
	final ShareThemeAct shareAct;

	ShareCancelListener(ShareThemeAct shareAct) {
		this.shareAct = shareAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		if (shareAct.batchTask != null) {
			shareAct.batchTask.cancel(true);
			shareAct.batchTask = null;
		}
	}
}
