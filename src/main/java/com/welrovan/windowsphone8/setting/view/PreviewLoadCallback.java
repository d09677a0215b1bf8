package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.LoadListener;

/**
 * Load listener passed with the thumbnail request; both callbacks are empty, so a thumbnail that
 * finishes loading later is never shown.
 */
class PreviewLoadCallback implements LoadListener
{
	final ThemePicPage page;
	
	PreviewLoadCallback(ThemePicPage page)
	{
		this.page = page;
	}
	
	
	@Override
	public void onLoaded(Bitmap bitmap)
	{
	}

	@Override
	public void onProgress(int percent)
	{
	}
}
