/*
 * Runnable that calls finishBinding on whichever callbacks LoaderTask.getActiveCallbacks returns
 * for the stored one, and skips the call on null.
 */
package com.welrovan.windowsphone8.db;

class CacheFinishTask implements Runnable {
	final LoaderTask cacheManager;

	final ModelCallbacks callback;

	final long time;

	CacheFinishTask(LoaderTask ld, ModelCallbacks l, long t) {
		cacheManager = ld;
		callback = l;
		time = t;
	}

	@Override
	public void run() {
		final ModelCallbacks cb = cacheManager.getActiveCallbacks(callback);
		if (cb != null) {
			cb.finishBinding();
		}
	}
}
