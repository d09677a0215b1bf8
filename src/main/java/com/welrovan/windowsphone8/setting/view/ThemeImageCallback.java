package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.LoadListener;

/**
 * Puts a late bitmap into the screenshot view of the holder it was created with; a null result
 * changes nothing.
 */
class ThemeImageCallback implements LoadListener
{
	final ThemeListAdapter adapter;
	final ThemeListViewHolder holder;
	
	ThemeImageCallback(ThemeListAdapter adapter, ThemeListViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onLoaded(Bitmap bitmap)
	{
		if (bitmap != null)
		{
			holder.screenshotView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(int percent)
	{
	}
}
