/*
 * Runnable that tells the activity's city adapter to redraw from the current city list, and does
 * nothing while the adapter field is still null.
 */
package com.solrano.widget;

class CityAdapterRefresher implements Runnable {

    final WeatherCityActivity activity;

    CityAdapterRefresher(WeatherCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.cityAdapter != null) {
            activity.cityAdapter.notifyDataSetChanged();
        }
    }

}
