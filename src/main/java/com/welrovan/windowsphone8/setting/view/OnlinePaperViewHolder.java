/*
 * Caches one paper grid cell's child views and the paper it currently shows, so that a recycled
 * cell is rebound without repeated findViewById lookups.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.setting.model.LaunchItem;

class OnlinePaperViewHolder {
	final OnlinePaperGridAdapter adapter;
	LinearLayout loadingView;
	FrameLayout frame;
	ImageView screenshot;
	TextView titleView;
	TextView selectedMark;
	ImageView loadingIcon;
	LaunchItem paper;
	OnlinePaperViewHolder(OnlinePaperGridAdapter adapter) {
		this.adapter = adapter;
	}
}
