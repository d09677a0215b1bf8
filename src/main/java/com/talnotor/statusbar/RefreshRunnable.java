/*
 * Runnable that asks the owning AppLoadTask's activity to show its loading state.
 */
package com.talnotor.statusbar;

class RefreshRunnable implements Runnable {
	final AppLoadTask holder;

	RefreshRunnable(AppLoadTask task) {
		holder = task;
	}

	public void run(){
		holder.activity.showLoading();
	}
}
