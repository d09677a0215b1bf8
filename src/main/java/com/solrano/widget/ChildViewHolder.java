package com.solrano.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon and text views of one adapter row so they are looked up only once.
 */
class ChildViewHolder {
   ImageView icon;
   TextView text;
   final ChildViewAdapter adapter;

   ChildViewHolder(ChildViewAdapter adapter) {
      this.adapter = adapter;
   }
}
