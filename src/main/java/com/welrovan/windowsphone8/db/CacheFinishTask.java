package com.welrovan.windowsphone8.db;

class CacheFinishTask implements Runnable {
	final LoaderTask cacheManager;

	final Callbacks callback;

	final long time;

	CacheFinishTask(LoaderTask ld, Callbacks l, long t) {
		cacheManager = ld;
		callback = l;
		time = t;
	}

	@Override
	public void run() {
		final Callbacks cb = cacheManager.getActiveCallbacks(callback);
		if (cb != null) {
			cb.finishBinding();
		}
	}
}
