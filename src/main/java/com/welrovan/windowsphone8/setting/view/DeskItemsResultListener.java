/*
 * Click handler that opens SettingDeskItemsAct on page 180 for a result, sending the three cell
 * alpha settings as extras along with special_id 0.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class DeskItemsResultListener implements View.OnClickListener {

	final SettingLayout layout;

	DeskItemsResultListener(SettingLayout layout) {
		this.layout = layout;
	}

	public void onClick(View view) {
		Intent intent = new Intent(layout.context,
				SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 180);
		// the settings page works with 100 minus the stored values
		intent.putExtra("extral_value", 100 - layout.themeSettings
				.getCellAlpha());
		intent.putExtra("extral_value1",
				100 - layout.themeSettings.getCellfgAlpha());
		intent.putExtra("extral_value2",
				100 - layout.themeSettings.getCelltextAlpha());
		intent.putExtra("special_id", 0);
		// The reply comes back to settingAct's onActivityResult with request code 50. For example,
		// a stored cell alpha of 30 was sent above as 70.
		layout.settingAct.startActivityForResult(intent, 50);
	}
}
