package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

/**
 * Opens the "icon background follows the theme" switch; the answer comes back as request 36.
 */
class DeskColorClickListener implements View.OnClickListener {

	final AppListSettingPage page;

	DeskColorClickListener(AppListSettingPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context, SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 900);
		intent.putExtra("extral_value", page.activity.getString(R.string.icon_bg_color_same_as_theme));
		intent.putExtra("extral_value1", 20);
		intent.putExtra("extral_state", page.activity.getString(R.string.icon_bg_color_same_as_theme));
		// -1 is the stored value for "follow the theme colour".
		intent.putExtra("extral_boolean", page.appListSettings.getAppIconColor() == -1);
		page.activity.startActivityForResult(intent, 36);
	}
}
