/*
 * Ends a load by telling the callbacks to clear their bindings, or logs when none were given.
 * Unlike the other bind tasks, it does not compare them with the model's current callbacks.
 */
package com.welrovan.windowsphone8.db;

import android.util.Log;

class BindFinishTask implements Runnable {

	final LoaderTask loaderTask;
	final ModelCallbacks callbacks;

	BindFinishTask(LoaderTask task, ModelCallbacks callbacks) {
		this.loaderTask = task;
		this.callbacks = callbacks;
	}

	@Override
	public void run() {
		if (callbacks != null) {
			callbacks.clearBindings();
		} else {
			Log.i("LauncherModel", "not finish binding apps: no Launcher activity");
		}

	}

}
