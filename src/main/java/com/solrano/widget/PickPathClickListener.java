/*
 * Schedules a photo-list reload on the work handler 500 ms after a click. It skips scheduling
 * while one is still pending, so rapid taps queue at most one query.
 */
package com.solrano.widget;

import android.view.View;

class PickPathClickListener implements View.OnClickListener {
	final PickPathActivity activity;

	PickPathClickListener(final PickPathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.workHandler.hasMessages(1)) {
			activity.workHandler.sendEmptyMessageDelayed(1, 500);
		}
	}
}
