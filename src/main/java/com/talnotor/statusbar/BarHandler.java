package com.talnotor.statusbar;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

/**
 * Messages of BarService: 2 shows the bar, 3 hides it (its window then lets touches through),
 * 4 decides again which of the two is due.
 */
class BarHandler extends Handler {
	final BarService service;

	BarHandler(BarService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		NotificationView view = service.notificationView;
		switch (msg.what) {
			case 2:
			case 3:
				if (view == null) {
					return;
				}
				boolean show = msg.what == 2;
				if (show) {
					service.notificationParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
				} else {
					service.notificationParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
				}
				view.setVisibility(show ? View.VISIBLE : View.GONE);
				service.windowManager.updateViewLayout(view, service.notificationParams);
				break;
			case 4:
				service.scheduleStateUpdate(false);
				break;
		}
	}
}
