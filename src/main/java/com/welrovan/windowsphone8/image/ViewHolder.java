/*
 * Holds one list row's three child views, so getView looks them up once per inflated row and
 * reuses them on every later bind.
 */
package com.welrovan.windowsphone8.image;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView thumb;
    TextView title;
    TextView summary;
    final ImageAdapter adapter;

    ViewHolder(ImageAdapter a) {
        adapter = a;
    }
}
