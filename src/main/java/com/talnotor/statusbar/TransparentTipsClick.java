/*
 * Shows the transparent-status-bar tip as a toast. addSwitchItem attaches it to that row only
 * below API 19, where the switch is disabled.
 */
package com.talnotor.statusbar;

import android.view.View;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;

class TransparentTipsClick implements View.OnClickListener {
	final StatusBarSettingsAct activity;

	TransparentTipsClick(StatusBarSettingsAct act) {
		activity = act;
	}

	public void onClick(View v){
		ToastUtils.show(activity, R.string.transparent_status_bar_tips);
	}
}
