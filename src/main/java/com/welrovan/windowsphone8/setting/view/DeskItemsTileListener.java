/*
 * Opens SettingDeskItemsAct on page 900 as a checkbox for showing tile text. The checkbox is
 * seeded from the current cell text mode, and the reply comes back to settingAct under request
 * code 51.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class DeskItemsTileListener implements View.OnClickListener {

	final SettingLayout layout;

	DeskItemsTileListener(SettingLayout layout) {
		this.layout = layout;
	}

	/**
	 * Each click builds a fresh intent, and settingAct, not this listener, receives the result.
	 */
	public void onClick(View view) {
		Intent intent = new Intent(layout.context,
				SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 900);
		intent.putExtra("extral_value", layout.settingAct.getString(R.string.show_tile_text));
		// This page passes 0 here, while the icon colour switch passes 20.
		intent.putExtra("extral_value1", 0);
		intent.putExtra("extral_state",
				layout.settingAct.getString(R.string.show_1_1_tile_text));
		// The checkbox starts ticked only when the tile text mode is 0.
		intent.putExtra("extral_boolean",
				layout.themeSettings.getCellText() == 0);
		// Request code 51 tags the reply from page 900.
		layout.settingAct.startActivityForResult(intent, 51);
	}
}
