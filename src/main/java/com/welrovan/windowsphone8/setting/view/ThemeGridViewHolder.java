/*
 * Holds the views of one ThemeGridAdapter cell together with that adapter. ThemeGridImageCallback
 * captures this holder's screenshot view tag to detect when the cell has been reused for another
 * item.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ThemeGridViewHolder {
    FrameLayout frame;
    ImageView screenshotView;
    TextView titleView;
    TextView downloadsView;
    LinearLayout loadingView;
    final ThemeGridAdapter owner;

    ThemeGridViewHolder(ThemeGridAdapter themeGridAdapter2) {
        owner = themeGridAdapter2;
    }
}
