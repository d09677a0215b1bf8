/*
 * Forwards a click on one of two settings buttons to the owning WeatherSettingsItem; ids other
 * than 1 and 2 do nothing.
 */
package com.solrano.widget.weathersettings;

import android.view.View;

/**
 * Button 1 opens the icon-style picker, button 2 the city picker.
 */
class ButtonClickListener implements View.OnClickListener {
	final WeatherSettingsItem owner;
	final int buttonId;

	ButtonClickListener(WeatherSettingsItem owner, int buttonId) {
		this.owner = owner;
		this.buttonId = buttonId;
	}

	@Override
	public void onClick(View view) {
		// 258 is the request code that WeatherDragView.createPickIntent maps to the icon-style
		// picker.
		if (buttonId == 1)
			owner.showIconPicker(258);
		else if (buttonId == 2)
			owner.showLocationPicker();
	}
}
