/*
 * Click handler that starts ThemeMainAct from the SettingLayout's settingAct, building the intent
 * on page.context; no extras or result.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.ThemeMainAct;

/**
 * 进入主题设置界面，选择已有的主题
 *
 */
class ThemeMainClickListener implements View.OnClickListener {
	final SettingLayout page;
	
	ThemeMainClickListener(SettingLayout page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context,
				ThemeMainAct.class);
		page.settingAct.startActivity(intent);
	}
}
