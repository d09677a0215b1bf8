package com.welrovan.windowsphone8.setting.view;

import android.view.View;
import android.widget.Toast;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;

/**
 * Reloads the app list through the launcher model; the model runs RefreshSucceedRunnable when the
 * load is done.
 */
class RefreshClickListener implements View.OnClickListener {

	final AppListSettingPage page;

	RefreshClickListener(AppListSettingPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(page.context, page.activity.getString(R.string.refreshing), Toast.LENGTH_SHORT).show();
		AnallApp.getInstance().getModel().startLoader(page.context, new RefreshSucceedRunnable(this));
	}
}
