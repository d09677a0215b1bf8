/*
 * Runnable that tells the activity's icon adapter to redraw from the current icon list, and does
 * nothing while the adapter field is still null.
 */
package com.solrano.widget;

class IconAdapterRefresher implements Runnable {

    final WeatherIconActivity activity;

    IconAdapterRefresher(WeatherIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.iconAdapter != null) {
            activity.iconAdapter.notifyDataSetChanged();
        }
    }

}
