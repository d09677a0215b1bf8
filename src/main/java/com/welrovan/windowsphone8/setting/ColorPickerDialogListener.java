/*
 * Handles the color dialog's confirm button. If a long press set the activity's colorChanged flag,
 * the flag is cleared and the picked color is put into that panel and saved as a custom color.
 * Otherwise the color is returned with its name.
 */
package com.welrovan.windowsphone8.setting;

import android.content.DialogInterface;

import com.talnotor.colorpick.ColorPanelView;
import com.talnotor.colorpick.ColorPicker;
import com.welrovan.windowsphone8.cache.ColorNames;

class ColorPickerDialogListener implements DialogInterface.OnClickListener {

	final ColorPickerAct activity;
	final ColorPicker colorPicker;
	final ColorPanelView colorPanel;

	ColorPickerDialogListener(ColorPickerAct activity, ColorPicker colorPicker, ColorPanelView colorPanel) {
		this.activity = activity;
		this.colorPicker = colorPicker;
		this.colorPanel = colorPanel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int newColor = colorPicker.getColor();
		if (activity.colorChanged) {
			activity.colorChanged = false;
			if (colorPanel != null) {
				colorPanel.setColor(newColor);
				colorPanel.setId(newColor);
				Integer oldColor = (Integer) colorPanel.getTag();
				// An untagged panel passes 0 as the old color.
				if (oldColor == null) {
					oldColor = 0;
				}
				activity.saveCustomColor(newColor, oldColor.intValue());
			}
		} else {
			activity.returnResult(newColor, ColorNames.getInstance()
							.getColorName(newColor));
		}
	}
}
