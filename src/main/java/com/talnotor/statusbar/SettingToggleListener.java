/*
 * Applies each switch on the settings screen according to the SeekButton id that addSwitchItem
 * gave it. Ids 100, 200 and 500 store a flag and update the row's open/close text. Id 300 opens
 * the system accessibility settings. Id 400 stores the toast flag only while notifications are
 * connected.
 */
package com.talnotor.statusbar;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;

class SettingToggleListener implements OnSeekChangeListener {
	final StatusBarSettingsAct activity;

	SettingToggleListener(StatusBarSettingsAct act){
		activity = act;
	}

	@Override
	public void onSeekChanged(SeekButton btn, boolean z) {
		TextView t;
		ViewGroup v, pointView;
		switch(btn.getId()){
		case 100:
			activity.settings.setStatusDisplayRange(z);
			// The row's id is its title string resource, so this finds the whole row, and the
			// about text is searched inside it. The row must have children before its text is
			// touched.
			pointView = (ViewGroup) activity.contentLayout.findViewById(R.string.status_bar_in_all);
			if(pointView != null && pointView.getChildCount() > 0){
				t = (TextView) pointView.findViewById(R.id.set_item_about);
				if(z){
					t.setText(activity.getString(R.string.open));
				}else{
					t.setText(activity.getString(R.string.close));
				}
			}
			break;
		case 200:
			activity.settings.setStatusBattery(z);
			pointView = (ViewGroup) activity.contentLayout.findViewById(R.string.status_bar_battey_percentage);
			if(pointView != null && pointView.getChildCount() > 0){
				t = (TextView) pointView.findViewById(R.id.set_item_about);
				if(z){
					t.setText(activity.getString(R.string.open));
				}else{
					t.setText(activity.getString(R.string.close));
				}
			}
			break;
		case 300:
			Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
			// Request code 99 tags this launch; onResume rereads the connection and resets switch
			// 300 when the user comes back.
			activity.startActivityForResult(intent, 99);
			break;
		case 400:
			if(activity.checkNotificationDisabled()){
				// Pushes the switch back off, so the stored toast flag is left unchanged while no
				// listener is connected.
				btn.setState(false);
			}else{
				activity.settings.setStatusToast(z);
			}
			break;
		case 500:
			activity.settings.setTransStatusBar(z);
			// Here 500 is the SeekButton's own id rather than the row's, so the code goes up to
			// the button's parent and searches there for the about text.
			pointView = (ViewGroup) activity.contentLayout.findViewById(500);
			v = (ViewGroup) pointView.getParent();
			if(v != null && v.getChildCount() > 0){
				t = (TextView) v.findViewById(R.id.set_item_about);
				if(z){
					t.setText(activity.getString(R.string.open));
				}else{
					t.setText(activity.getString(R.string.close));
				}
			}
			break;
		default:
			break;
		}
	}
}
