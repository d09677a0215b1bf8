/*
 * Runnable that hands a list of apps to the model callbacks: notifyOnly picks a plain bindAllItems
 * call, otherwise an animated bind, and with no callbacks it only logs.
 */
package com.welrovan.windowsphone8.db;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;

class BindAppsTask implements Runnable {
	final LoaderTask cacheManager;

	final ModelCallbacks callback;

	final boolean notifyOnly;

	final ArrayList apps;

	BindAppsTask(LoaderTask ld, ModelCallbacks l, boolean notifyOnly, ArrayList apps) {
		cacheManager = ld;
		callback = l;
		this.notifyOnly = notifyOnly;
		this.apps = apps;
	}

	@Override
	public void run() {
		SystemClock.uptimeMillis();
		if (callback != null) {
			if (notifyOnly) {
				callback.bindAllItems(apps);
			} else {
				callback.bindItemsAnimated(apps, true);
			}
		} else {
			Log.i("LauncherModel", "not binding apps: no Launcher activity");
		}
	}
}
