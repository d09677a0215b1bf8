/*
 * Click handler that starts SettingDeskItemsAct with PAGE set to 300 from the SettingLayout's
 * settingAct, without requesting a result.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class DeskItemsClickListener implements View.OnClickListener {

	final SettingLayout page;

	DeskItemsClickListener(SettingLayout settingPage) {
		this.page = settingPage;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context,
				SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 300);
		page.settingAct.startActivity(intent);
	}
}
