/*
 * Runnable that binds a list of apps through the callbacks that LoaderTask.getActiveCallbacks
 * returns for the stored one, and drops the apps without a log when that lookup yields null.
 */
package com.welrovan.windowsphone8.db;

import android.os.SystemClock;

import java.util.ArrayList;

class CacheBindAppsTask implements Runnable {
	final LoaderTask cacheManager;

	final ModelCallbacks callback;

	final ArrayList apps;

	CacheBindAppsTask(LoaderTask ld, ModelCallbacks l,ArrayList apps) {
		cacheManager = ld;
		callback = l;
		this.apps = apps;
	}

	@Override
	public void run() {
		SystemClock.uptimeMillis();
		final ModelCallbacks callbacks = cacheManager.getActiveCallbacks(callback);
		if (callbacks != null) {
			callbacks.bindAllItems(apps);
		}
	}
}
