/*
 * Click handler that starts StatusBarSettingsAct from the SettingLayout's settingAct, with no
 * extras and no result requested.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.talnotor.statusbar.StatusBarSettingsAct;

/**
 * 自定义状态栏
 */
class StatusBarClickListener implements View.OnClickListener {

	final SettingLayout page;
	StatusBarClickListener(SettingLayout settingPage) {
		this.page = settingPage;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context,
				StatusBarSettingsAct.class);
		page.settingAct.startActivity(intent);
	}

}
