/*
 * Long-pressing a color panel sets colorChanged and opens the color dialog for that panel;
 * returning true consumes the press, so no click follows.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

import com.talnotor.colorpick.ColorPanelView;

class ColorPickerLongClickListener implements View.OnLongClickListener {
	final ColorPickerAct activity;

	ColorPickerLongClickListener(ColorPickerAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.colorChanged = true;
		activity.showColorDialog((ColorPanelView) v);
		return true;
	}
}
