/*
 * Dismisses the ThemedInputDialog first and then forwards the click to the caller's listener, so a
 * null listener just closes the dialog.
 */
package com.welrovan.windowsphone8.view;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

	final View.OnClickListener listener;
	final ThemedInputDialog dialog;

	NegativeClickListener(ThemedInputDialog dialog, View.OnClickListener listener) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
