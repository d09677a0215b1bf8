/*
 * Passes an AppChangeTask's removed-app list to the callbacks captured when the task was queued.
 * It does so only while those are still the model's current callbacks, read through owner.model;
 * otherwise it does nothing.
 */
package com.welrovan.windowsphone8.db;

import java.util.ArrayList;

class BindRemovedTask implements Runnable {

	final AppChangeTask owner;

	final ModelCallbacks callbacks;
	final ArrayList removedApps;

	BindRemovedTask(AppChangeTask owner, ModelCallbacks callbacks,
			ArrayList removed) {
		this.owner = owner;
		this.callbacks = callbacks;
		this.removedApps = removed;
	}

	@Override
	public void run() {
		ModelCallbacks cb = owner.model.callbacksRef != null ? owner.model.callbacksRef
				.get()
				: null;
		if (callbacks == cb && cb != null) {
			callbacks.updateItems(removedApps);
		}

	}

}
