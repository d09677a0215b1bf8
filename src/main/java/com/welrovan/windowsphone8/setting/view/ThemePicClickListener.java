package com.welrovan.windowsphone8.setting.view;

import android.view.View;

/**
 * Asks the detail activity to show the preview at this page's position; ThemePicPage attaches this
 * listener only at position 0.
 */
class ThemePicClickListener implements View.OnClickListener
{
	final ThemePicPage page;
	
	ThemePicClickListener(ThemePicPage page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{	
		page.page.showPreview(page.position);
	}
}
