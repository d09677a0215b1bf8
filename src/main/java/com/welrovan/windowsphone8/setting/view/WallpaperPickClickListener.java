/*
 * Click handler that opens WallpaperPickAct from the SettingLayout's settingAct, using a bare
 * intent built on page.context; no extras are sent and no result is requested.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.WallpaperPickAct;

/**
 * 选择壁纸
 */
class WallpaperPickClickListener implements View.OnClickListener {

	final SettingLayout page;
	WallpaperPickClickListener(SettingLayout settingPage) {
		this.page = settingPage;
	}

	@Override
	public void onClick(View v) {
		final Intent pickWallpaper = new Intent(page.context, WallpaperPickAct.class);
        page.settingAct.startActivity(pickWallpaper);
	}

}
