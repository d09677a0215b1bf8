/*
 * One row of the icon-style list: the style's type code, its display title, its preview bitmaps
 * and the owning activity.
 */
package com.solrano.widget;

import android.graphics.Bitmap;

import java.util.List;

class IconItem {

    final WeatherIconActivity activity;
    /**
     * The code that IconItemClickListener returns as the icon_type extra when this row is picked.
     */
    public int iconType;
    public String title;
    public List<Bitmap> bitmaps;

    public IconItem(WeatherIconActivity activity, int itemType, String itemTitle,
            List<Bitmap> itemBitmaps) {
        this.activity = activity;
        iconType = itemType;
        title = itemTitle;
        bitmaps = itemBitmaps;
    }

}
