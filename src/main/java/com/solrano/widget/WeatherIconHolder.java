/*
 * Caches one row's title and its four icon views so that a reused row needs no view lookups.
 */
package com.solrano.widget;

import android.widget.ImageView;
import android.widget.TextView;

class WeatherIconHolder
{
	TextView titleView;
	ImageView icon1;
	ImageView icon2;
	ImageView icon3;
	ImageView icon4;
	final WeatherIconAdapter adapter;

	WeatherIconHolder(WeatherIconAdapter adapter)
	{
		this.adapter = adapter;
	}
}
