/*
 * Delivers a batch of added apps to the callbacks captured when the task was queued. Delivery
 * happens only if those callbacks are still the model's current ones; otherwise the batch is
 * dropped.
 */
package com.welrovan.windowsphone8.db;

import java.util.ArrayList;

class BindAddedTask implements Runnable {

	final AppChangeTask owner;
	final ModelCallbacks callbacks;
	final ArrayList addedApps;

	BindAddedTask(AppChangeTask owner, ModelCallbacks callbacks, ArrayList added) {
		this.owner = owner;
		this.callbacks = callbacks;
		this.addedApps = added;
	}

	@Override
	public void run() {
		ModelCallbacks cb = owner.model.callbacksRef != null ? owner.model.callbacksRef
				.get()
				: null;
		if (callbacks == cb && cb != null) {
			callbacks.bindItemsAnimated(addedApps, false);
		}

	}

}
