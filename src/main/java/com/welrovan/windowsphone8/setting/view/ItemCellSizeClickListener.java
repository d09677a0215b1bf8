/*
 * Opens the tile size picker for the tile being edited, passing the tile's current span, and asks
 * the page's activity for the answer under request code 2.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SizePickAct;

class ItemCellSizeClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	ItemCellSizeClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(page.context, SizePickAct.class);
		intent.putExtra("extral_info", page.tileData.getSpan());
		page.activity.startActivityForResult(intent, 2);
	}
}
