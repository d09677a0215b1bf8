/*
 * Opens StatusBarListen for a result with request code 98, but only while the notification
 * listener is connected. Otherwise checkNotificationDisabled has already shown a hint toast.
 */
package com.talnotor.statusbar;

import android.content.Intent;
import android.view.View;

class ListenLaunchClick implements View.OnClickListener {
	final StatusBarSettingsAct activity;

	ListenLaunchClick(StatusBarSettingsAct act) {
		activity = act;
	}

	public void onClick(View v){
		if(!activity.checkNotificationDisabled()){
			Intent intent = new Intent(activity, StatusBarListen.class);
			activity.startActivityForResult(intent, 98);
		}
	}
}
