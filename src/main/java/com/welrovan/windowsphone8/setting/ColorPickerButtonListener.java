/*
 * Returns a tapped color button's color, read from the view's id, to the picker activity together
 * with the name looked up for it.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

import com.welrovan.windowsphone8.cache.ColorNames;

class ColorPickerButtonListener implements View.OnClickListener {
	final ColorPickerAct activity;

	ColorPickerButtonListener(ColorPickerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int color = v.getId();
		activity.returnResult(color, ColorNames.getInstance()
						.getColorName(color));
	}
}
