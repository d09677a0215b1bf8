/*
 * Caches a row's icon frame, icon and title views so DiyWidgetAdapter can rebind recycled rows
 * without looking them up again.
 */
package com.welrovan.windowsphone8.setting;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class DiyWidgetViewHolder {
	FrameLayout iconFrame;
	final DiyWidgetAdapter adapter;
	ImageView icon;
	TextView title;

	DiyWidgetViewHolder(DiyWidgetAdapter adapter) {
		this.adapter = adapter;
	}
}
