package com.solrano.widget.weather;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.layout.WidgetItem;

/**
 * Settings of a weather element that its settings menu edits.
 */
public interface WeatherWidgetConfig extends WidgetItem {
	/** 0x301 location .. 0x307 wind. */
	int getElementType();

	int getShowName();

	void setShowName(int flag);

	String getLabel();

	void setLabel(String label);

	int getShowType();

	void setShowType(int type);

	int getDateType();

	void setDateType(int type);

	void setIconType(int type);

	/** Opens the city picker; the listener gets its result. */
	void requestLocation(int requestCode, ActivityResultListener listener);

	/** Loads the forecast again, for the city now stored. */
	void reloadWeather();
}
