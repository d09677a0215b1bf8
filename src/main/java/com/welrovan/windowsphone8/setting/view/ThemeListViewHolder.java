/*
 * Holds the four child views of one theme list row, so the adapter can rebind a recycled row
 * without looking them up again; the adapter keeps it as the row's tag.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ThemeListViewHolder
{
	final ThemeListAdapter adapter;
	
	LinearLayout loadingView;
    FrameLayout imageFrame;
    ImageView screenshotView;
    TextView titleView;
	
	ThemeListViewHolder(ThemeListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
