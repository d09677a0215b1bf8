package com.talnotor.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.windowsphone8.settings.LauncherSettings;

/**
 * Keeps BarService's flags in step with what is in front: the lock screen (bit 2, broadcasts with
 * act_extra 1), the launcher or its settings (bit 4) or another app (bit 8). The launcher's
 * show and hide broadcasts act at once; a settings change redraws the bar.
 */
class BarReceiver extends BroadcastReceiver {
	final BarService service;

	BarReceiver(BarService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean lock = intent.getIntExtra("act_extra", 0) == 1;
		if ("com.talnotor.activity.launcher".equals(action)) {
			if (lock) {
				service.updateStatusFlags(2, 2);
			} else {
				service.updateStatusFlags(4, 4 | 8);
			}
		} else if ("com.talnotor.launcher.activity.changed".equals(action)) {
			if (lock) {
				service.updateStatusFlags(0, 2);
			} else {
				service.updateStatusFlags(8, 4 | 8);
			}
		} else if ("com.talnotor.launcher.statusbar.show".equals(action)) {
			service.handler.sendEmptyMessage(2);
			return;
		} else if ("com.talnotor.launcher.statusbar.hide".equals(action)) {
			service.handler.sendEmptyMessage(3);
			return;
		} else if ("com.talnotor.launcher.settings.changed".equals(action)) {
			service.updateStatusFlags(new LauncherSettings(context).isStatusDisplayRange() ? 128 : 0, 128);
			if (service.notificationView != null) {
				service.notificationView.refresh();
			}
		}
		service.scheduleStateUpdate(true);
	}
}
