package com.talnotor.statusbar;

import android.app.PendingIntent;
import android.view.View;

/**
 * A tap on the notification toast runs the notification's own intent and takes the toast away.
 */
class OverlayClickListener implements View.OnClickListener {
	final NotificationService service;

	OverlayClickListener(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof PendingIntent) {
			try {
				((PendingIntent) tag).send();
			} catch (PendingIntent.CanceledException e) {
			}
		}
		service.removeOverlay();
	}
}
