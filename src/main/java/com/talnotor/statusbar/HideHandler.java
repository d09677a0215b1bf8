/*
 * Handler owned by NotificationService: message code 1 makes it call removeOverlay on that
 * service, and any other code is ignored.
 */
package com.talnotor.statusbar;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 takes the notification toast away.
 */
class HideHandler extends Handler {
	final NotificationService service;

	HideHandler(NotificationService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			service.removeOverlay();
		}
	}
}
