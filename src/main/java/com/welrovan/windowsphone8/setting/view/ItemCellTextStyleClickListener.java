/*
 * Opens the text style picker with the tile's text color, gravity and title as extras; the page's
 * activity receives the picker's answer under request code 6.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.TextStylePickAct;

class ItemCellTextStyleClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	ItemCellTextStyleClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(page.context, TextStylePickAct.class);
		intent.putExtra("text_color", page.tileData.textColor);
		intent.putExtra("text_gravity", page.tileData.getGravityMid());
		intent.putExtra("text_name", page.tileData.title);
		page.activity.startActivityForResult(intent, 6);
	}
}
