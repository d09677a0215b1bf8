/*
 * Applies package changes to the model's change tracker on the loader thread and passes the
 * results on. run feeds each package name to the tracker according to changeType. It then takes
 * whatever the tracker's added, removed and updated lists hold and puts fresh lists in their
 * place. Finally it queues one bind task per non-empty list on the model's callback queue,
 * addressed to the callbacks that are current at that moment.
 */
package com.welrovan.windowsphone8.db;

import android.util.Log;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cache.BitmapUtils;

import java.util.ArrayList;

class AppChangeTask implements Runnable {

	/**
	 * Must be non-null, because run reads its length before any check.
	 */
	String[] packages;
	final LauncherModel model;
	int changeType;

	public AppChangeTask(LauncherModel model, int changeType, String[] packages) {
		this.model = model;
		this.changeType = changeType;
		this.packages = packages;
	}

	@Override
	public void run() {
		ArrayList<AppInfo> added = null;
		ArrayList<AppInfo> removed = null;
		ArrayList<AppInfo> modified = null;
		final AnallApp context = model.app;
		String[] packages = this.packages;
		final int N = packages.length;
		// 1: added, 2: updated, 3: removed, 4: on unavailable external storage
		switch (changeType) {
			case 1:
				for (int i = 0; i < N; i++) {
					model.appChangeTracker.addPackageEntries(context, packages[i]);
				}
				break;
			case 2:
				for (int i = 0; i < N; i++) {
					model.appChangeTracker.updatePackageEntries(context, packages[i]);
				}
				break;
			case 3:
			case 4:
				for (int i = 0; i < N; i++) {
					model.appChangeTracker.removePackageEntries(packages[i]);
				}
			default:
				break;
		}

		// Each non-empty list is handed off and replaced by a new one, so the queued bind task
		// owns the taken list and later changes collect separately.
		if (model.appChangeTracker.addedEntries.size() > 0) {
			added = model.appChangeTracker.addedEntries;
			model.appChangeTracker.addedEntries = new ArrayList<AppInfo>();
			for (AppInfo info : added) {
				// A zero letter means no index character has been set yet, so one is derived from
				// the title.
				if (info.letter == '\0') {
					info.letter = BitmapUtils.getIndexChar(context, info.title);
				}
			}
		}
		if (model.appChangeTracker.removedEntries.size() > 0) {
			removed = model.appChangeTracker.removedEntries;
			model.appChangeTracker.removedEntries = new ArrayList<AppInfo>();
			for (AppInfo info : removed) {
				model.iconCache.remove(info.intent.getComponent());
			}
			// Type 4 (storage unavailable) evicts the icons but skips bindAppsChanged; the removed
			// list still reaches the callbacks below.
			if (changeType != 4) {
				model.bindAppsChanged(removed);
			}
		}
		if (model.appChangeTracker.updatedEntries.size() > 0) {
			modified = model.appChangeTracker.updatedEntries;
			model.appChangeTracker.updatedEntries = new ArrayList<AppInfo>();
		}

		// With no live callbacks the tracker lists have already been swapped out, so these changes
		// are not queued anywhere.
		final ModelCallbacks callbacks = model.callbacksRef != null ? model.callbacksRef
				.get() : null;
		if (callbacks == null) {
			Log.w("LauncherModel",
					"Nobody to tell about the new app.  Launcher is probably loading.");
			return;
		}

		// Tasks are queued in the order added, updated, removed.
		if (added != null) {
			model.callbackQueue.enqueue(new BindAddedTask(this, callbacks, added));
		}
		if (modified != null) {
			model.callbackQueue.enqueue(new BindUpdatedTask(this, callbacks,
					modified));
		}
		if (removed != null) {
			model.callbackQueue.enqueue(new BindRemovedTask(this, callbacks,
					removed));
		}

	}

}
