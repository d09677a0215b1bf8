/*
 * Fills a static list once, when the class loads, pairing weather codes 2, 3 and 4 with icon
 * resources; any other code has no entry.
 */
package com.solrano.widget.layout;

import com.solrano.widget.StringResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气图标
 *
 */
public final class WeatherIcons
{
    public static List<WeatherIcon> weatherIcons;
    static
    {
        weatherIcons = new ArrayList<WeatherIcon>();

        weatherIcons.add(new WeatherIcon(2, StringResources.weather_icon_02));
        weatherIcons.add(new WeatherIcon(3, StringResources.weather_icon_03));
        weatherIcons.add(new WeatherIcon(4, StringResources.weather_icon_04));
    }
}
