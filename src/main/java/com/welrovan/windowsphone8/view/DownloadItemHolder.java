/*
 * Plain holder for one download row's widgets (progress bar, texts, icon, container), plus a
 * back-reference to the DownloadTabAdapter it belongs to.
 */
package com.welrovan.windowsphone8.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadItemHolder {
    ProgressBar progressBar;
    TextView percentText;
    TextView statusText;
    TextView actionText;
    ImageView icon;
    TextView titleText;
    LinearLayout container;
    final DownloadTabAdapter outer;

    DownloadItemHolder(DownloadTabAdapter outer) {
        this.outer = outer;
    }
}
