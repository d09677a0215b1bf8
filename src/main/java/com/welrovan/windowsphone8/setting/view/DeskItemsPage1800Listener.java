/*
 * Click handler that opens SettingDeskItemsAct with the extra PAGE set to 1800; the intent is
 * built from layout.context but started through layout.settingAct.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class DeskItemsPage1800Listener implements View.OnClickListener {

	final SettingLayout layout;

	DeskItemsPage1800Listener(SettingLayout layout) {
		this.layout = layout;
	}

	public void onClick(View view) {
		Intent intent = new Intent(layout.context,
				SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 1800);
		layout.settingAct.startActivity(intent);
	}
}
