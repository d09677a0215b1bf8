/*
 * Dismisses the folder dialog on every key event, down or up and of any key code, and returns
 * false so the event is not consumed.
 */
package com.welrovan.windowsphone8;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FolderDialogKeyListener implements DialogInterface.OnKeyListener {

	final FolderDialog dialog;

	FolderDialogKeyListener(FolderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		this.dialog.dismiss();
		return false;
	}
}
