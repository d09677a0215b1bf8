/*
 * Background thread that builds the icon-style list. For each entry in WeatherIcons.weatherIcons
 * it loads four preview images from that style's folder. It pairs them with the entry's code and
 * its title from getString. The finished list goes to the activity in a single setIcons call.
 */
package com.solrano.widget;

import android.graphics.Bitmap;

import com.solrano.widget.layout.WeatherIcon;
import com.solrano.widget.layout.WeatherIcons;

import java.util.ArrayList;
import java.util.List;

class IconLoaderThread extends Thread {

    final WeatherIconActivity activity;

    IconLoaderThread(WeatherIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<IconItem> items = new ArrayList<IconItem>();
        for (WeatherIcon weatherIcon : WeatherIcons.weatherIcons) {
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            // Paths follow weather/style<code>/<name>.png, so code 3 gives
            // weather/style3/clear_sky.png. Each bitmaps list keeps the order clear sky, broken
            // clouds, overcast, rain, so index 3 is always the rain image.
            bitmaps.add(activity.loadBitmap("weather/style"
                    + weatherIcon.code + "/clear_sky.png"));
            bitmaps.add(activity.loadBitmap("weather/style"
                    + weatherIcon.code + "/broken_clouds.png"));
            bitmaps.add(activity.loadBitmap("weather/style"
                    + weatherIcon.code + "/overcast.png"));
            bitmaps.add(activity.loadBitmap("weather/style"
                    + weatherIcon.code + "/rain.png"));
            IconItem item = new IconItem(activity, weatherIcon.code,
                    activity.getString(weatherIcon.iconRes), bitmaps);
            items.add(item);
        }
        // Called from this background thread only after every style has been loaded, so the
        // activity never receives a partial list.
        activity.setIcons(items);
    }

}
