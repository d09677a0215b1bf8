/*
 * Caches the three views of one ImageListAdapter row. It is stored as the row's tag, so recycled
 * rows skip the findViewById lookups.
 */
package com.solrano.widget;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView icon;
	TextView summary;
	TextView title;

	final ImageListAdapter owner;

	ViewHolder(ImageListAdapter adapter) {
		owner = adapter;
	}
}
