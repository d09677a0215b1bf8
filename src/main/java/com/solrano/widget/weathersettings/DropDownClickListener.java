/*
 * Handles clicks on items inside the weather settings drop-down rows. It first marks the clicked
 * view as selected in its parent DropDowmLinearLayout. When that drop-down reports itself
 * expanded, it maps the view id onto a show type (1–5) or a date type (1–7) in the shared
 * weatherConfig.
 */
package com.solrano.widget.weathersettings;

import android.view.View;
import android.view.ViewGroup;

import com.solrano.widget.StringResources;
import com.talnotor.statusbar.DropDowmLinearLayout;

class DropDownClickListener implements View.OnClickListener
{
	final WeatherSettingsItem settings;

	DropDownClickListener(WeatherSettingsItem settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null && parent instanceof DropDowmLinearLayout)
		{
			DropDowmLinearLayout dropDown = (DropDowmLinearLayout)parent;
			dropDown.selectItem(v.getId());
		}
		// The parent must be a DropDowmLinearLayout here as well, since this cast is outside the
		// instanceof check above.
		if (((DropDowmLinearLayout) parent).isExpanded())
		{
			// Stored values equal the item's position plus one, matching the getShowType()-1 and
			// getDateType()-1 indices used when the rows are built. The display-way and
			// temperature lists share show types 1 and 2. For example, enable_icon and
			// temp_format_celsius both store 2.
			if (v.getId() == StringResources.enable_text || v.getId() == StringResources.temp_format_hide)
				settings.weatherConfig.setShowType(1);
			else if (v.getId() == StringResources.enable_icon || v.getId() == StringResources.temp_format_celsius)
				settings.weatherConfig.setShowType(2);
			else if (v.getId() == StringResources.temp_format_celsius_c)
				settings.weatherConfig.setShowType(3);
			else if (v.getId() == StringResources.temp_format_fahrenheit)
				settings.weatherConfig.setShowType(4);
			else if (v.getId() == StringResources.temp_format_fahrenheit_f)
				settings.weatherConfig.setShowType(5);
			else if (v.getId() == StringResources.select_date_day_1)
				settings.weatherConfig.setDateType(1);
			else if (v.getId() == StringResources.select_date_day_2)
				settings.weatherConfig.setDateType(2);
			else if (v.getId() == StringResources.select_date_day_3)
				settings.weatherConfig.setDateType(3);
			else if (v.getId() == StringResources.select_date_day_4)
				settings.weatherConfig.setDateType(4);
			else if (v.getId() == StringResources.select_date_day_5)
				settings.weatherConfig.setDateType(5);
			else if (v.getId() == StringResources.select_date_day_6)
				settings.weatherConfig.setDateType(6);
			else if (v.getId() == StringResources.select_date_day_7)
				settings.weatherConfig.setDateType(7);		
		}
		
	}
}
