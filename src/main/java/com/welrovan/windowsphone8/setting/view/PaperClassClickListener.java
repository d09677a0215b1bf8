/*
 * Opens the paper list screen for one tapped category, passing the page's paper type under
 * "papertype" and the chosen ThemeSetting under "type_info"; the page's activity is both the
 * intent context and the launcher.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.LockScreenPaperListAct;
import com.welrovan.windowsphone8.setting.model.ThemeSetting;

class PaperClassClickListener implements View.OnClickListener {
	final PaperClassAdapter adapter;
	final ThemeSetting paper;
	PaperClassClickListener(PaperClassAdapter adapter, ThemeSetting paper) {
		this.adapter = adapter;
		this.paper = paper;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.page.activity,
				LockScreenPaperListAct.class);
		intent.putExtra("papertype", adapter.page.paperType);
		intent.putExtra("type_info", paper);
		adapter.page.activity.startActivity(intent);
	}

}
