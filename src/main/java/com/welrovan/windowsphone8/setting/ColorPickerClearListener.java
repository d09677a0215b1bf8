/*
 * Opens the picker activity's color dialog on a tap, passing a null panel so no swatch view is
 * bound to the dialog.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

import com.talnotor.colorpick.ColorPanelView;

class ColorPickerClearListener implements View.OnClickListener {
	final ColorPickerAct activity;

	ColorPickerClearListener(ColorPickerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showColorDialog((ColorPanelView) null);
	}
}
