/*
 * Closes the dialog before calling the supplied listener, so that listener always runs after
 * dismissal; with a null listener the click only closes the dialog.
 */
package com.welrovan.windowsphone8.view;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

	final ThemedInputDialog dialog;
	final View.OnClickListener listener;

	PositiveClickListener(ThemedInputDialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
