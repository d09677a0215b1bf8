/*
 * A dialog button listener that ignores the click; it holds the picker activity but never reads
 * it.
 */
package com.welrovan.windowsphone8.setting;

import android.content.DialogInterface;

class ColorPickerDismissListener implements DialogInterface.OnClickListener {
	final ColorPickerAct activity;

	ColorPickerDismissListener(ColorPickerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
