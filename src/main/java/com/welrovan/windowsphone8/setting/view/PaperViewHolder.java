/*
 * Holds the views of one paper grid row so a recycled row is rebound without repeated lookups;
 * item is the LaunchItem currently bound, which ThumbnailLoadCallback compares with the selected
 * path.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.setting.model.LaunchItem;

class PaperViewHolder
{

	PaperViewHolder(PaperGridAdapter aowner)
	{
		owner = aowner;
	}

	final PaperGridAdapter owner;

	LinearLayout loadingView;
	FrameLayout container;
	ImageView imageView;
	ImageView loadingIcon;
	TextView titleView;
	TextView selectedView;
	LaunchItem item;
}
