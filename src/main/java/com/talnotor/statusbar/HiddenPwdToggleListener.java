/*
 * Reacts to the hidden-app password switch on the StatusBarListen screen. Switching on opens
 * HiddenAppPwdAct. Switching off shows the closed state in the about text and stores an empty
 * password.
 */
package com.talnotor.statusbar;

import android.content.Intent;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.HiddenAppPwdAct;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;

class HiddenPwdToggleListener implements OnSeekChangeListener {
	final StatusBarListen activity;

	HiddenPwdToggleListener(StatusBarListen listen){
		activity = listen;
	}

	@Override
	public void onSeekChanged(SeekButton btn, boolean z) {
		if(z){
			activity.startActivity(new Intent(activity, HiddenAppPwdAct.class));
		}else{
			activity.aboutText.setText(String.format(activity.getString(R.string.hidden_app_pwd_status), activity.getString(R.string.close)));
			activity.settings.setHiddenAppPassword("");
		}
	}

}
