/*
 * Handles a tap in the city list by copying the chosen CityInfo's id, name and country into the
 * activity's AppPreferences. It then returns RESULT_OK with the activity's launching Intent and
 * closes the activity.
 */
package com.solrano.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.widget.layout.AppPreferences;
import com.solrano.widget.layout.CityInfo;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final WeatherCityActivity activity;

    CityItemClickListener(WeatherCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppPreferences s = activity.settings;
        // position indexes cityList directly, so the list must be the one the adapter showed.
        CityInfo city = activity.cityList.get(position);
        s.setCityId(city.getCityId());
        s.setCityName(city.getCityName());
        s.setCountry(city.getCountryName());
        // The launching Intent goes back unchanged as the result, because the choice is saved in
        // AppPreferences, not put into extras.
        Intent intent = activity.getIntent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
