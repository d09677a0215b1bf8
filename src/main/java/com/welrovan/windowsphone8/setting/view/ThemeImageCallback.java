package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.LoadListener;

/**
 * Puts a late bitmap into the screenshot view of the holder it was created with; a null result,
 * or a row reused for another theme, changes nothing.
 */
class ThemeImageCallback implements LoadListener
{
	final ThemeListAdapter adapter;
	final ThemeListViewHolder holder;
	final Object path;
	
	ThemeImageCallback(ThemeListAdapter adapter, ThemeListViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.path = holder.screenshotView.getTag();
	}
	
	@Override
	public void onLoaded(Bitmap bitmap)
	{
		if (bitmap != null && holder.screenshotView.getTag() == path)
		{
			holder.screenshotView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(int percent)
	{
	}
}
