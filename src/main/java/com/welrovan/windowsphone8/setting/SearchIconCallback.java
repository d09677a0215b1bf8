/*
 * Receives a loaded search icon. It shows the bitmap in an optional image view and sets it as the
 * label's left compound drawable.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.windowsphone8.cache.LoadListener;

class SearchIconCallback implements LoadListener
{
	final SearchAct activity;
	final ImageView icon;
	final TextView label;

	SearchIconCallback(SearchAct activity, ImageView icon, TextView label)
	{
		this.activity = activity;
		this.icon = icon;
		this.label = label;
	}

	@Override
	public void onProgress(int progress)
	{
	}

	@Override
	public void onLoaded(Bitmap result)
	{
		if (result != null)
		{
			this.activity.getResources().getDisplayMetrics();
			// Marking the bitmap as 240 dpi, the high-density bucket, sets how large it is drawn
			// on screens of other densities.
			result.setDensity(240);
			// The image view may be null. The label must not be.
			if (this.icon != null)
			{
				this.icon.setImageBitmap(result);
			}
			this.label.setCompoundDrawables(this.activity.bitmapToDrawable(result), null, null, null);
		}
	}

}
