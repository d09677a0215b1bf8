/*
 * Wraps the app's default SharedPreferences to read and write the chosen city (id, name, country),
 * the time of the last weather fetch and whether automatic positioning is on. Each setter opens
 * its own editor and commits one key synchronously. Each getter returns a default when its key is
 * absent.
 */
package com.solrano.widget.layout;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences
{
    /**
     * Set once in the constructor. Each getter and its setter use the same literal key, so a typo
     * on one side would make reads fall back to the default.
     */
    private SharedPreferences preferences;

    public AppPreferences(Context ctx)
    {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public final int getCityId()
    {
        // Returns 0 until setCityId has been called at least once.
        return preferences.getInt("CityId", 0);
    }

    public final void setCityId(int cityId)
    {
        preferences.edit().putInt("CityId", cityId).commit();
    }

    public final void setWeatherTime(long lastDate)
    {
        preferences.edit().putLong("WeatherTime", lastDate).commit();
    }

    public final void setCityName(String cityName)
    {
        preferences.edit().putString("CityName", cityName).commit();
    }

    public final void setAutomaticPositioning(boolean bool)
    {
        preferences.edit().putBoolean("AutomaticPositioning", bool).commit();
    }

    public final String getCityName()
    {
        return preferences.getString("CityName", "");
    }

    public final void setCountry(String country)
    {
        preferences.edit().putString("Country", country).commit();
    }

    public final String getCountry()
    {
        return preferences.getString("Country", "");
    }

    public final long getWeatherTime()
    {
        return preferences.getLong("WeatherTime", 0L);
    }

    public final boolean isAutomaticPositioning()
    {
        return preferences.getBoolean("AutomaticPositioning", false);
    }
}
