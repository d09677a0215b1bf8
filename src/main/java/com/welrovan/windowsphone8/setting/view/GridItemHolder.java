/*
 * Holds the views of one theme grid cell together with the adapter that owns it.
 * ImageFadeInCallback reads this holder's screenshot view tag to tell whether the cell was reused.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GridItemHolder {
    FrameLayout frame;
    ImageView screenshotView;
    TextView titleView;
    TextView downloadsView;
    LinearLayout loadingView;
    final ThemeOnlineListAdapter owner;

    GridItemHolder(ThemeOnlineListAdapter themeListAdapter2) {
        owner = themeListAdapter2;
    }
}
