/*
 * Opens SettingDeskItemsAct on page 180 with the tile's three alpha values turned into
 * percentages, then waits for the reply under request code 4.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class TransparencyClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	TransparencyClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent;
		intent = new Intent(page.context, SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 180);
		// The low and middle values are sent as transparency, that is 100 minus the opacity
		// percentage, using integer division: an alpha of 128 gives 128*100/255 = 50, so 50 is
		// sent, and an alpha of 0 sends 100.
		intent.putExtra("extral_value", 100 - page.tileData.getAlphaLow()
				* 100 / 255);
		intent.putExtra("extral_value1", 100 - page.tileData.getAlphaMid()
				* 100 / 255);
		int a = page.tileData.getAlphaHigh() * 100 / 255;
		// The high value is sent as opacity with 1 added whenever it is above 0: an alpha of 128
		// gives 50 and sends 51, while 0 stays 0.
		intent.putExtra("extral_value2", a > 0 ? (a + 1) : a);
		page.activity.startActivityForResult(intent,
				4);
	}
}
