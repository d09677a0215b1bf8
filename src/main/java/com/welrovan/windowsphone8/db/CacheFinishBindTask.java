/*
 * Runnable that asks the stored callbacks to clear their bindings, or logs a message when no
 * callbacks were supplied.
 */
package com.welrovan.windowsphone8.db;

import android.util.Log;

class CacheFinishBindTask implements Runnable {
	final LoaderTask cacheManager;

	final ModelCallbacks callback;

	CacheFinishBindTask(LoaderTask ld, ModelCallbacks l) {
		cacheManager = ld;
		callback = l;
	}

	@Override
	public void run() {
		if (callback != null) {
	        callback.clearBindings();
		} else {
			Log.i("LauncherModel", "not finish cache binding apps: no Launcher activity");
		}
	}
}
