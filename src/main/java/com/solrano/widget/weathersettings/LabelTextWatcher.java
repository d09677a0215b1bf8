/*
 * Copies the edit field's text into the weather config after every change, so each keystroke
 * stores the label straight away.
 */
package com.solrano.widget.weathersettings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed separator as the weather element's label.
 */
class LabelTextWatcher implements TextWatcher {
	final WeatherSettingsItem owner;

	LabelTextWatcher(WeatherSettingsItem owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only afterTextChanged acts, since the whole text is available here; the other two
		// callbacks stay empty.
		owner.weatherConfig.setLabel(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
