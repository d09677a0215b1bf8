/*
 * Opens GalleryPickAct on any click; it uses startActivity rather than startActivityForResult, so
 * no result comes back to the page.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.GalleryPickAct;

class GalleryClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	GalleryClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(page.context, GalleryPickAct.class);
		page.activity.startActivity(intent);
	}
}
