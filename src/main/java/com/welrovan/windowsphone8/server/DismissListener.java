/*
 * Dialog dismiss listener that writes its version code as the hit version into the owning
 * UpdateCheckTask's settings, so a later silent check skips that same version.
 */
package com.welrovan.windowsphone8.server;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnDismissListener {
	final UpdateCheckTask owner;
	final int versionCode;

	DismissListener(UpdateCheckTask updatecheck, int i) {
		super();
		owner = updatecheck;
		versionCode = i;
	}

	@Override
	public void onDismiss(DialogInterface dialoginterface) {
		owner.settings.setVersionHit(versionCode);
	}
}
