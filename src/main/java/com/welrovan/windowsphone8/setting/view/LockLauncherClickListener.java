/*
 * Click handler that opens SettingDeskItemsAct as page 900 for the lock-launcher switch. It passes
 * two display strings, 1 as extral_value1 and the current isLockLauncher flag.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

/**
 * 锁屏页设置
 */
class LockLauncherClickListener implements View.OnClickListener {

	final SettingLayout page;
	LockLauncherClickListener(SettingLayout settingPage) {
		this.page = settingPage;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context,
				SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 900);
		intent.putExtra("extral_value",
				page.settingAct
						.getString(R.string.lock_launcher));
		intent.putExtra("extral_value1", 1);
		intent.putExtra("extral_state",
				page.settingAct
						.getString(R.string.lock_launcher_open));
		intent.putExtra(
				"extral_boolean",
				page.themeSettings.isLockLauncher());
		// The result comes back to settingAct's onActivityResult under request code 52.
		page.settingAct.startActivityForResult(
				intent, 52);
	}

}
