package com.talnotor.statusbar;

import android.content.Context;
import android.view.View;

/**
 * A 1-px wide, full-height overlay. Its height reaches the whole screen only while the app in
 * front hides the system status bar; the bar then hides too, and comes back when it shrinks.
 */
class StatusView extends View {
	final BarService service;

	StatusView(Context context, BarService service) {
		super(context);
		this.service = service;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldh == 0 || h == oldh) {
			return;
		}
		if (h >= getResources().getDisplayMetrics().heightPixels) {
			service.handler.sendEmptyMessage(3);
		} else {
			service.scheduleStateUpdate(true);
		}
	}
}
