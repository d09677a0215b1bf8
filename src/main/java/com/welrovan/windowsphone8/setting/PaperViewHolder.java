/*
 * Caches one wallpaper row's child views, together with the LaunchItem the row currently shows.
 */
package com.welrovan.windowsphone8.setting;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.setting.model.LaunchItem;

class PaperViewHolder
{
	LinearLayout loadingView;
	FrameLayout container;
	ImageView screenshot;
	ImageView loadingIcon;
	TextView titleText;
	TextView selectedLabel;
	/**
	 * Replaced on every bind. PaperImageCallback checks it to tell whether a late bitmap still
	 * belongs to this row.
	 */
	LaunchItem item;
	final LockScreenPaperAdapter adapter;

	PaperViewHolder(LockScreenPaperAdapter adapter)
	{
		this.adapter = adapter;
	}
}
