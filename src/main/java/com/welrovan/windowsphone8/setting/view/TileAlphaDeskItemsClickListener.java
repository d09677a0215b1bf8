/*
 * Click handler for the tile transparency row: it opens page 180 of the desk-items settings screen
 * with the tile's three alphas as percentages, and expects the answer under request code 7, which
 * TripleValueCellSettingView.onActivityResult converts back into alphas.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class TileAlphaDeskItemsClickListener implements View.OnClickListener
{
	TileAlphaDeskItemsClickListener(TripleValueCellSettingView aowner)
	{
		owner = aowner;
	}

	final TripleValueCellSettingView owner;

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 180);
		// alpha values (0-255) are passed as percentages
		intent.putExtra("extral_value", 100 - owner.tile.getAlphaLow() * 100 / 255);
		// Foreground is inverted like the background value above, so alpha 255 is sent as 0 and
		// alpha 0 as 100.
		intent.putExtra("extral_value1", 100 - owner.tile.getAlphaMid() * 100 / 255);
		// Text alpha is not inverted, and nonzero results gain one, e.g. 128 gives 12800/255 = 50,
		// which is sent as 51.
		int alpha = owner.tile.getAlphaHigh() * 100 / 255;
		intent.putExtra("extral_value2", alpha > 0 ? alpha + 1 : alpha);
		owner.activity.startActivityForResult(intent, 7);
	}

}
