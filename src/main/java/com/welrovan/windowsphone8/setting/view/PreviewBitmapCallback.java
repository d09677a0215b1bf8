/*
 * Load listener for the full-size theme preview: any bitmap it receives, null included, goes to
 * ThemePicPage.showBitmap, and progress reports are ignored.
 */
package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.LoadListener;

class PreviewBitmapCallback implements LoadListener
{
	final ThemePicPage page;
	
	PreviewBitmapCallback(ThemePicPage page)
	{
		this.page = page;
	}

	
	@Override
	public void onLoaded(Bitmap bitmap)
	{
		page.showBitmap(bitmap);
	}

	@Override
	public void onProgress(int percent)
	{
	}
}
