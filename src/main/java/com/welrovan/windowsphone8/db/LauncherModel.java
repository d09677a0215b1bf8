/*
 * Keeps the launcher's in-memory app list and turns package, storage, locale and configuration
 * broadcasts into tasks on one shared "launcher-loader" handler thread. Most mutators wrap their
 * work in a task that runs at once when the caller is already on that thread, or is posted
 * otherwise. Posted tasks therefore run one at a time, in posting order. Results go back through
 * the weakly held ModelCallbacks, and loads start only while those callbacks are alive. Writes to
 * callbacksRef and loaderTask happen under lock.
 */
package com.welrovan.windowsphone8.db;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import com.talnotor.appcache.AppInfo;
import com.talnotor.appcache.AppInfoCache;
import com.talnotor.appcache.AppList;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class LauncherModel extends BroadcastReceiver {

	/**
	 * Static, so every LauncherModel instance shares the same list and map.
	 */
	final static ArrayList<ItemCell> allApps;
	final static HashMap<Long, FolderCell> itemsById;

	AppTable appTable;

	/**
	 * Started once in the static block below; every posted task runs on this thread's looper.
	 */
	private static final HandlerThread loaderThread = new HandlerThread("launcher-loader");
	private static final Handler loaderHandler;

	
	static {
		loaderThread.start();
		loaderHandler = new Handler(loaderThread.getLooper());
		allApps = new ArrayList<ItemCell>();
		itemsById = new HashMap<Long, FolderCell>();
	}

	AppInfoCache iconCache;

	final AnallApp app;

	/**
	 * Collects application changes (installs, uninstalls, updates) that are
	 * processed by an AppChangeTask.
	 */
	AppList appChangeTracker;

	/**
	 * Returns the live tracker, not a copy.
	 */
	public AppList getAppCache() {
		return appChangeTracker;
	}

	public LauncherModel(AnallApp app, AppInfoCache iconCache) {
		this.app = app;
		this.iconCache = iconCache;
		this.appChangeTracker = new AppList(iconCache);
		this.labelStore = new CellDatabase(app);
		this.appTable = new AppTable(app);
		Resources res = app.getResources();
		pendingFlags = 0;
		changeCount = 0;
		// lastMcc stays 0 when there are no resources, so the first configuration broadcast with a
		// nonzero MCC triggers reloadAll.
		if (res != null) {
			lastMcc = res.getConfiguration().mcc;
		}
	}

	/**
	 * Creates and stores an empty FolderCell for an unknown id, so later calls with the same id
	 * return that same object.
	 */
	static FolderCell getOrCreateItem(HashMap<Long, FolderCell> items, long id) {
		FolderCell item = items.get(id);
		if (item == null) {
			item = new FolderCell();
			items.put(id, item);
		}
		return item;
	}

	final ArrayList<ItemCell> getAllApps() {
		return allApps;
	}

	boolean appsLoaded;

	boolean needsRebind;

	/**
	 * Unlike reloadAppsOnly, this also clears appsLoaded, so bindAllIfLoaded does nothing until a
	 * load sets it again.
	 */
	public void reloadAll() {
		synchronized (lock) {
			stopLoader();
			needsRebind = false;
			appsLoaded = false;
		}
		startBackgroundLoad();
	}

	private void reloadAppsOnly() {
		synchronized (lock) {
			stopLoader();
			needsRebind = false;
		}
		startBackgroundLoad();
	}

	/**
	 * Stops the current loader task, if any.
	 * 
	 * @return the stopped task's isLaunching() state
	 */
	private boolean stopLoader() {
		boolean wasLaunching = false;
		LoaderTask task = loaderTask;
		// Callers hold lock while calling this, so loaderTask cannot be swapped between the read
		// and stop().
		if (task != null) {
			wasLaunching = task.isLaunching();
			task.stop();
		}
		return wasLaunching;
	}

	/**
	 * Linear scan that returns the first cell whose cellType equals the argument. Returns null
	 * when the list is empty or nothing matches.
	 */
	public ItemCell findCell(int appId) {
		if (allApps == null || allApps.size() < 1)
			return null;
		int len = allApps.size();
		for (int i = 0; i < len; i++) {
			if (allApps.get(i).cellType == appId)
				return allApps.get(i);
		}
		return null;
	}

	public void deleteAppById(long appId) {
		Runnable r = new DeleteByIdTask(this, appId);
		// Comparing the loader thread's id with the caller's lets code already on the loader
		// thread run the task immediately instead of queuing behind itself; the mutators below use
		// the same pattern.
		if (loaderThread.getThreadId() == Process.myTid()) {
			r.run();
		} else {
			loaderHandler.post(r);
		}
	}

	public void startLoader(Context context, Runnable finishRunnable) {
		synchronized (lock) {
			boolean launching = false;
			if (callbacksRef == null || callbacksRef.get() == null) {
				// no callbacks to load for
			} else {
				LoaderTask task = loaderTask;
				// A new load is posted only when there is no task or the current one is not
				// launching.
				if (task == null || !task.isLaunching()) {
					
					// Post the reload to the loader thread
					loaderHandler.post(new LoadWorkspaceTask(this, context, finishRunnable));
					launching = true;
				}
			}

			// If no reload was posted, still run the finish callback.
			if (launching == false && finishRunnable != null) {
				finishRunnable.run();
			}
		}
	}

	/**
	 * Starts a new loader task if callbacks are set, stopping the running one.
	 */
	public void startLoaderTask(Context context, boolean isLaunching) {
		synchronized (lock) {
			if (callbacksRef == null || callbacksRef.get() == null) {
				// no callbacks to load for
			} else {
				// If the stopped task was launching, the new task starts with isLaunching true.
				isLaunching = isLaunching || stopLoader();
				// Example: if the stopped task was launching and the caller passed false, the new
				// task still starts with true.
				loaderTask = new LoaderTask(this, context, isLaunching);
				
				loaderThread.setPriority(Thread.NORM_PRIORITY);
				loaderHandler.post(loaderTask);
			}
		}
	}

	/**
	 * Always posts, even when called from the loader thread, so the change runs after tasks
	 * already queued.
	 */
	void postTask(AppChangeTask task) {
		loaderHandler.post(task);
	}

	public void updateApp(AppInfo item) {
		Runnable r = new BindShortcutTask(this, item);
		if (loaderThread.getThreadId() == Process.myTid()) {
			r.run();
		} else {
			loaderHandler.post(r);
		}

	}

	public void addItem(ItemCell item) {
		Runnable r = new AddItemTask(this, item);
		if (loaderThread.getThreadId() == Process.myTid()) {
			r.run();
		} else {
			loaderHandler.post(r);
		}

	}

	/**
	 * Held weakly so the model does not keep the launcher alive; a cleared reference is treated
	 * the same as having no callbacks.
	 */
	WeakReference<ModelCallbacks> callbacksRef;
	final Object lock = new Object();
	/**
	 * AppChangeTask queues its bind tasks here, not on the loader handler.
	 */
	IdleTaskQueue callbackQueue = new IdleTaskQueue();

	public void setCallbacks(ModelCallbacks callbacks) {
		synchronized (lock) {
			callbacksRef = new WeakReference<ModelCallbacks>(callbacks);
		}
	}

	public void bindItems(final ArrayList<ItemCell> shortcuts) {
		// Null or empty lists create no task.
		if (shortcuts != null && !shortcuts.isEmpty()) {
			Runnable r = new SaveItemsTask(this, shortcuts);
			if (loaderThread.getThreadId() == Process.myTid()) {
				r.run();
			} else {
				loaderHandler.post(r);
			}
		}

	}

	public ArrayList<ItemCell> getCells() {

		// Shallow copy: callers can iterate safely while the list changes, but the cells
		// themselves are shared.
		return (ArrayList<ItemCell>) allApps.clone();
	}

	CellDatabase labelStore;

	public ArrayList<String> queryIntentUris(long cellId) {

		return labelStore.getIntents(cellId);
	}

	public void updateItem(ItemCell item) {
		Runnable r = new RemoveFromDbTask(this, item);
		if (loaderThread.getThreadId() == Process.myTid()) {
			r.run();
		} else {
			loaderHandler.post(r);
		}

	}

	public boolean applyCells(ArrayList<ItemCell> icons) {
		return labelStore.replaceAll(icons);
	}

	public void bindAllIfLoaded() {
		if (appsLoaded) {
			// Binds a copy, so allApps can change while the task waits in the queue.
			bindItems((ArrayList<ItemCell>) allApps.clone());
		}
	}

	public void bindAppsChanged(ArrayList<AppInfo> appInfo) {
		if (appInfo != null && !appInfo.isEmpty()) {
			Runnable r = new BindItemsTask(this, appInfo);
			if (loaderThread.getThreadId() == Process.myTid()) {
				r.run();
			} else {
				loaderHandler.post(r);
			}
		}

	}

	public void removeItem(ItemCell item) {
		Runnable r = new RemoveItemTask(this, item);
		if (loaderThread.getThreadId() == Process.myTid()) {
			r.run();
		} else {
			loaderHandler.post(r);
		}

	}

	LoaderTask loaderTask;

	/**
	 * Starts a load only when callbacks exist and report that binding is incomplete. With
	 * callbacks missing or binding complete, it only logs. Because false is passed, the launching
	 * flag of the new task comes only from a stopped task.
	 */
	public void startBackgroundLoad() {
		boolean launching = false;
		ModelCallbacks cb = null;
		if (callbacksRef != null) {
			cb = callbacksRef.get();
			if (cb != null) {
				if (!cb.isBindComplete()) {
					launching = true;
				}
			} else {
				// no callbacks
			}
		}

		Log.d("LauncherModel", "start Background "+launching);		
		if (launching) {
			startLoaderTask(app, false);
		}
	}

	/**
	 * Stops the running task but leaves loaderTask set, so startLoader still sees it and checks
	 * isLaunching.
	 */
	public void cancelLoader() {
		synchronized (lock) {
			if (loaderTask != null) {
				loaderTask.stop();
			}

		}

	}

	public void markRebindDone() {
		needsRebind = false;
	}

	int pendingFlags;
	int changeCount;
	protected int lastMcc;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (Intent.ACTION_PACKAGE_CHANGED.equals(action)
				|| Intent.ACTION_PACKAGE_REMOVED.equals(action)
				|| Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			final String packageName = intent.getData().getSchemeSpecificPart();
			final boolean replacing = intent.getBooleanExtra(
					Intent.EXTRA_REPLACING, false);

			// A missing package name ends handling without posting anything.
			if (packageName == null || packageName.length() == 0) {
				// they sent us a bad intent
				return;
			}

			// Codes match AppChangeTask: 1 add, 2 update, 3 remove, and 0 means nothing is posted.
			// Example: an upgrade sends REMOVED with replacing true, which gives 0, then ADDED
			// with replacing true, which gives 2. The result is one update rather than a remove
			// followed by an add.
			int op = 0;
			if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
				op = 2;
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				if (!replacing) {
					op = 3;
				}
				// a replaced package is handled by the following ADDED
			} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				if (!replacing) {
					op = 1;
				} else {
					// a replaced package is handled as an update
					op = 2;
				}
			}

			if (op != 0) {
				final AppChangeTask task = new AppChangeTask(this, op,
						new String[] { packageName });

				postTask(task);
			}

		}

		else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
			String[] packages = intent
					.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);			
			final AppChangeTask task = new AppChangeTask(this, 1, packages);

			postTask(task);
			// After the add task is queued, the loader restarts, but appsLoaded is kept, unlike a
			// locale change.
			reloadAppsOnly();

		} else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE
				.equals(action)) {
			String[] packages = intent
					.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);

			// Type 4 removes the tracker entries and evicts icons, but skips the bindAppsChanged
			// step that type 3 takes.
			final AppChangeTask task = new AppChangeTask(this, 4, packages);

			postTask(task);
		} else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {

			reloadAll();
		} else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
			// Reload when the MCC changed, since it may affect app resources
			Configuration currentConfig = context.getResources()
					.getConfiguration();
			// Example: lastMcc 310 and a new MCC of 311 triggers reloadAll; an equal value only
			// refreshes lastMcc below.
			if (lastMcc != currentConfig.mcc) {
				Log.d("LauncherModel", "Reload apps on config change. curr_mcc:"
						+ currentConfig.mcc + " prevmcc:" + lastMcc);

				reloadAll();
			}

			// Update last configuration mcc
			lastMcc = currentConfig.mcc;

		}
	}

	/**
	 * Returns the modification time of the package's APK at sourceDir. Returns 0 when the
	 * component or its package name is null, the package is not found, or memory runs out.
	 * File.lastModified also gives 0 for a missing file.
	 */
	long getPackageLastModified(ComponentName n, PackageManager packageManager) {
		long packageLastModifiedTime = 0L;
		if (n != null && n.getPackageName() != null) {

			try {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(n.getPackageName(),
								PackageManager.GET_ACTIVITIES);
				packageLastModifiedTime = new File(applicationInfo.sourceDir)
						.lastModified();

			} catch (PackageManager.NameNotFoundException | OutOfMemoryError e) {
				// keep 0 when the package can't be read
			}

		}
		return packageLastModifiedTime;
	}

}
