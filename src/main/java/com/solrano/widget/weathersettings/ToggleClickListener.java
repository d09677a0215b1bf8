/*
 * Toggles display of the city or country name. It reads the showName bit flags, flips the bit that
 * matches itemId, updates the check icon, and writes back a rebuilt flag value.
 */
package com.solrano.widget.weathersettings;

import android.view.View;
import android.widget.ImageView;

import com.solrano.widget.StringResources;

class ToggleClickListener implements View.OnClickListener {

	final WeatherSettingsItem settings;
	final int itemId;
	final ImageView toggleView;
	
	ToggleClickListener(WeatherSettingsItem settings, int itemId, ImageView toggleView) 
	{
		this.settings = settings;
		this.itemId = itemId;
		this.toggleView = toggleView;
	}
	
	@Override
	public void onClick(View v) {
	
		// bit 0: city name, bit 1: country name
		int flag = this.settings.weatherConfig.getShowName();
		boolean isCityOn = this.settings.isFlagSet(flag, 1);
		// The shifted test masks with 2 and shifts right by one. For example, flag 3 gives (3 & 2)
		// >> 1 = 1, so country is on.
		boolean isCountryOn = this.settings.hasFlag(flag, 2, true);
		if (itemId == StringResources.enable_city)
		{
			this.settings.setCheckIcon(this.toggleView, !isCityOn);
			isCityOn = !isCityOn;
		}
		else if (itemId == StringResources.enable_country)
		{
			this.settings.setCheckIcon(this.toggleView, !isCountryOn);
			isCountryOn = !isCountryOn;
		}
		// The new value is rebuilt from the two booleans alone, so any other bits in the old flag
		// are dropped. For example, city on plus country switched on gives 3.
		int newFlag = 0;
		if (isCityOn)
		{
			newFlag |= 1;
		}
		if (isCountryOn)
		{
			newFlag |= 2;
		}
		this.settings.weatherConfig.setShowName(newFlag);
		
	}

}
