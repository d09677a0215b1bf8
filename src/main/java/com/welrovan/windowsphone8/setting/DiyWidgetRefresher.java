/*
 * Tells the activity's adapter that its data changed, so the list redraws when this runs.
 */
package com.welrovan.windowsphone8.setting;

class DiyWidgetRefresher implements Runnable {
	final AddDiyWidgetAct activity;

	DiyWidgetRefresher(AddDiyWidgetAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
