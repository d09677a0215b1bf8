/*
 * Handles the automatic-positioning seek button on the city screen. Each toggle updates the
 * activity's own flag and the stored AppPreferences setting. When the button is switched on while
 * the stored city id is 0, it also asks WeatherManager for a location.
 */
package com.solrano.widget;

import com.welrovan.windowsphone8.setting.view.SeekButton;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.solrano.widget.weather.WeatherManager;

class AutoPositionSeekListener implements OnSeekChangeListener {

    final WeatherCityActivity activity;

    AutoPositionSeekListener(WeatherCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekChanged(SeekButton seekButton, boolean on) {
        // Only the button with this id is handled; other SeekButtons sharing this listener are
        // ignored.
        if (seekButton.getId() == IdRes.seekbutton_auto_pos) {
            activity.setAutoPosOn(on);
            activity.settings.setAutomaticPositioning(on);
            // Location is requested only on switching on with a stored city id of 0; switching
            // off, or a nonzero id, skips it.
            if (on && activity.settings.getCityId() == 0) {
                WeatherManager.getInstance(activity).requestLocation();
            }
        }
    }

}
