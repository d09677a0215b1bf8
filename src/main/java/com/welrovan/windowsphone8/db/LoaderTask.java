/*
 * Loads the launcher's desktop cells and its installed-app list on a background thread, then hands
 * the results to the UI through runnables queued on the model's callback queue. run picks the
 * order: desktop first when no callbacks are registered or they are not fully bound, apps first
 * otherwise. Between the two phases it blocks until a posted finish task has run. Both phases fill
 * state held by the model (the static allApps and itemsById collections, the app change tracker,
 * the appsLoaded and needsRebind flags), so later runs skip loading and only rebind. stop, guarded
 * by this object's monitor, ends loops early and makes later getActiveCallbacks lookups return
 * null.
 */
package com.welrovan.windowsphone8.db;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.talnotor.appcache.AppInfo;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.AppWidgetCell;
import com.welrovan.windowsphone8.cell.CellFactory;
import com.welrovan.windowsphone8.cell.DiyWidgetCell;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.IconCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.cell.TimeCell;
import com.solrano.widget.WidgetFileManager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance drives a single load; the model keeps the current one in loaderTask, and run clears
 * that reference at the end only if it still points here.
 */
class LoaderTask implements Runnable {
    final LauncherModel model;
    private Context context;
    /**
     * Constructor flag used in run only to pick thread priorities; the load order itself comes
     * from the state of the callbacks.
     */
    private boolean launching;
    /**
     * Set by stop and checked between rows, between batches and between phases.
     */
    private boolean stopped;
    /**
     * Set by LoaderFinishTask under this object's lock and never reset, so waitForCallbacks can
     * return early only once per instance.
     */
    boolean callbackDone;

    LoaderTask(LauncherModel model, Context context, boolean launching) {
        this.model = model;
        this.context = context;
        this.launching = launching;
    }

    /**
     * Binds the loaded desktop items to the launcher, in pages of 6 while launching.
     */
    private void bindWorkspace(boolean isLaunching) {
        final long t = SystemClock.uptimeMillis();
        final ModelCallbacks oldCallbacks = model.callbacksRef.get();
        if (oldCallbacks == null) {
            // This launcher has exited and nobody bothered to tell us. Just
            // bail.
            Log.w("LauncherModel", "LoaderTask bindWorkspace with no launcher");
            return;
        }

        // startBinding is queued before the item batches, and CacheFinishTask after them, so
        // they run in that order.
        model.callbackQueue.enqueue(new BindCallbacksTask(this, oldCallbacks));

        final ArrayList items = model.getAllApps();
        final int pageCount = items.size();
        final int pageSize = isLaunching ? 6 : pageCount;
        // With no items the loop body never runs, which also covers the page size of 0 used when
        // not launching.
        for (int selection = 0; selection < pageCount; selection += pageSize) {
            // The last range takes the remainder: with 14 items and a page size of 6 the ranges
            // are (0,6), (6,6) and (12,2).
            final int size = selection + pageSize <= pageCount ? pageSize : pageCount - selection;
            /**
             * Queue up the work that occurs from the items in this range.
             */
            model.callbackQueue.enqueue(new BindItemRangeTask(this, oldCallbacks, items, selection, size));
        }

        // CacheFinishTask receives the time t, taken before any range task was queued.
        model.callbackQueue.enqueue(new CacheFinishTask(this, oldCallbacks, t));

    }

    private void loadWorkspace() {
        // if this is the first run
        boolean isLaunching = !model.appsLoaded;
        // isLaunching is true only on this model's first load; later calls skip loading and rebind
        // the cells already in allApps as one batch.
        if (!model.appsLoaded) {
            loadDesktopItems();

            synchronized (this) {
                // Check for stop.
                if (stopped) {
                    // A stop during loading leaves appsLoaded false and binds nothing, so the next
                    // loader reloads from the database.
                    return;
                }
                model.appsLoaded = true;
            }
        }

        // Bind the workspace
        bindWorkspace(isLaunching);
    }

    /**
     * Posts a LoaderFinishTask and blocks until it sets callbackDone, or until stop notifies; an
     * interrupt is ignored and the loop simply waits again.
     */
    private void waitForCallbacks() {
        synchronized (this) {
            Runnable r = new LoaderFinishTask(this);
            model.callbackQueue.post(r);
            while (!stopped && !callbackDone) {
                try {
                    this.wait();
                } catch (InterruptedException ex) {
                    // Ignore
                }
            }
        }
    }

    /**
     * load items on desktop;
     */
    private void loadDesktopItems() {
        final Context context = this.context;
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // The host is used here only to allocate and delete widget ids.
        final AppWidgetHost appWidgetHost = new AppWidgetHost(context, 256);
        // clear first
        LauncherModel.allApps.clear();
        LauncherModel.itemsById.clear();
        // Cell ids of widget rows with no usable intent; they are removed from labelStore only
        // after the cursor loop finishes.
        final ArrayList<Long> pendingDeleteWidgetList = new ArrayList<Long>();
        // load db data
        Cursor c = model.labelStore.queryAll();

        // A missing column, or any error outside the per-row try, lands in the outer catch and
        // ends the load with the cells already added; finally closes the cursor.
        try {
            final int cellIdIndex = c.getColumnIndexOrThrow("cellid");
            final int cellTitleIndex = c.getColumnIndexOrThrow("title");
            final int appNameIndex = c.getColumnIndexOrThrow("appName");
            final int cellintentIndex = c.getColumnIndexOrThrow("intent");
            final int cellXIndex = c.getColumnIndexOrThrow("cellX");
            final int cellYIndex = c.getColumnIndexOrThrow("cellY");
            final int spanXIndex = c.getColumnIndexOrThrow("spanX");
            final int spanYIndex = c.getColumnIndexOrThrow("spanY");
            final int cellTypeIndex = c.getColumnIndexOrThrow("cellType");
            final int containerIndex = c.getColumnIndexOrThrow("container");
            final int cellWidgetIndex = c.getColumnIndexOrThrow("widgetId");
            final int cellGravityIndex = c.getColumnIndexOrThrow("gravity");
            final int cellTextColorIndex = c.getColumnIndexOrThrow("textColor");
            final int cellBackColorIndex = c.getColumnIndexOrThrow("backColor");
            final int cellAlphaIndex = c.getColumnIndexOrThrow("alpha");
            final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
            final int iconIndex = c.getColumnIndexOrThrow("icon");
            final int iconResIndex = c.getColumnIndexOrThrow("iconRes");
            final int cellBackIconIndex = c.getColumnIndexOrThrow("icon2");

            // Each row has its own try, so a bad row is logged and skipped while later rows still
            // load; a stop ends the loop between rows.
            while (!stopped && c.moveToNext()) {
                ItemCell info = null;
                // first step: create and load
                try {
                    final int type = c.getInt(cellTypeIndex);
                    // A null cell from CellFactory means the type is not shown, and the row is
                    // dropped.
                    info = CellFactory.getInstance().createCell(type);
                    boolean added = false;
                    if (info == null) {
                        // no need to add the item.
                        continue;
                    }
                    loadCellInfo(c, info, cellIdIndex, cellXIndex, cellYIndex, spanXIndex, spanYIndex, cellBackColorIndex, cellAlphaIndex,
                            containerIndex, cellintentIndex, appNameIndex, cellTitleIndex, cellTextColorIndex, cellGravityIndex);
                    // Only the low 12 bits pick the case, so a stored type such as 0x10005 is
                    // handled as 5; branches that set cellType keep the full stored value.
                    switch (type & 0xFFF) {
                    case 0:
                    case 1:
                    case 7:
                    case 8:
                    case 9:
                    case 17:
                    case 32:
                    case 128: {
                        AppCell appInfo = (AppCell) info;
                        loadIconFromCursor(context, appInfo, c, iconTypeIndex, iconIndex, iconResIndex);
                        appInfo.cellType = type;
                        // A container other than -1 puts the app inside that folder: it is
                        // appended to the folder's children, the folder being created on demand by
                        // id, and added stays false so it never reaches allApps.
                        if (appInfo.container != -1) {
                            // apps inside a folder are only kept in the folder
                            final FolderCell containerInfo = LauncherModel.getOrCreateItem(LauncherModel.itemsById, appInfo.container);
                            containerInfo.children.add(appInfo);
                            break;
                        }

                        // The second image is decoded only for apps shown directly on the desktop;
                        // an out-of-memory error is swallowed and leaves icon2 unset.
                        byte[] iconIcon2 = c.getBlob(cellBackIconIndex);
                        if (iconIcon2 != null) {
                            try {
                                appInfo.icon2 = BitmapFactory.decodeByteArray(iconIcon2, 0, iconIcon2.length);
                            } catch (OutOfMemoryError e) {

                            }
                        }
                        added = true;
                    }
                        break;
                    case 3: {
                        // The folder may already exist because a child row created it; the
                        // children list is saved before copyFrom and put back after it, so
                        // children gathered from earlier rows survive.
                        final FolderCell folderInfo = LauncherModel.getOrCreateItem(LauncherModel.itemsById, info.cellId);
                        final ArrayList<AppCell> folderApps = folderInfo.children;
                        folderInfo.copyFrom(info);
                        folderInfo.children = folderApps;
                        // Folders reuse the widgetId column for their style.
                        folderInfo.folderStyle = c.getInt(cellWidgetIndex);
                        folderInfo.cellType = type;
                        loadIconFromCursor(context, folderInfo, c, iconTypeIndex, iconIndex, iconResIndex);
                        folderInfo.appName = c.getString(appNameIndex);
                        // The shared folder object, not the one from CellFactory, is what goes
                        // into allApps.
                        info = folderInfo;
                        added = true;
                    }
                        break;
                    case 5:
                    case 6:
                    case 37: {
                        final IconCell shortCutInfo = (IconCell) info;
                        // Shortcut types are stored with bit 0x10000 set on top of the row's type.
                        shortCutInfo.cellType = type | 0x10000;
                        byte[] iconByteArray = c.getBlob(iconIndex);
                        if (iconByteArray != null) {
                            try {
                                shortCutInfo.icon = BitmapFactory.decodeByteArray(iconByteArray, 0, iconByteArray.length);
                            } catch (OutOfMemoryError e) {

                            }
                        }
                        // When no stored image decodes, types 5 and 6 fall back to bundled assets;
                        // type 37 gets no fallback here.
                        if (shortCutInfo.icon == null) {
                            if ((type & 0xFFF) == 6) {
                                shortCutInfo.icon = BitmapUtils.loadAsset(this.context, "pic/contacts.png");
                            } else if ((type & 0xFFF) == 5) {
                                shortCutInfo.icon = BitmapUtils.loadAsset(this.context, "pic/ie.png");
                            }
                        }
                        added = true;
                    }
                        break;
                    case 2: {
                        final AppWidgetCell appWidgetInfo = (AppWidgetCell) info;
                        appWidgetInfo.widgetId = c.getInt(cellWidgetIndex);
                        // An id of -1 means the widget has no id yet. If the intent names a
                        // provider package, a new id is allocated and bound;
                        // bindAppWidgetIdIfAllowed exists only from API 16, so on older versions
                        // the id goes back to -1.
                        if (appWidgetInfo.widgetId == -1) {// no valid widget id
                            if (appWidgetInfo.intent != null && appWidgetInfo.intent.getComponent() != null
                                    && appWidgetInfo.intent.getComponent().getPackageName() != null) {
                                appWidgetInfo.widgetId = appWidgetHost.allocateAppWidgetId();
                                try {
                                    if (Build.VERSION.SDK_INT > 15) {
                                        widgetManager.bindAppWidgetIdIfAllowed(appWidgetInfo.widgetId, appWidgetInfo.intent.getComponent());
                                    } else {
                                        appWidgetInfo.widgetId = -1;
                                    }
                                } catch (SecurityException e) {
                                    Log.w("LauncherModel", "bind appwidget id " + appWidgetInfo.widgetId + " securityException exception ");
                                    // A refused bind leaves the cell with id -1, but the cell is
                                    // still added.
                                    appWidgetInfo.widgetId = -1;
                                }
                            } else {
                                // invalid widget , no intent , pending delete
                                pendingDeleteWidgetList.add(appWidgetInfo.cellId);
                                // continue skips the rest of the row, so this cell is never added
                                // to allApps.
                                continue;
                            }
                        }
                        // Any id now held is checked against its provider; if the provider is gone
                        // the id is released and the cell is still added with -1.
                        if (appWidgetInfo.widgetId != -1) {
                            AppWidgetProviderInfo appWidgetProviderInfo = widgetManager.getAppWidgetInfo(appWidgetInfo.widgetId);
                            if (appWidgetProviderInfo == null || appWidgetProviderInfo.provider == null
                                    || appWidgetProviderInfo.provider.getPackageName() == null) {
                                // widget 不存在！ 应用已经被卸载
                                appWidgetHost.deleteAppWidgetId(appWidgetInfo.widgetId);
                                appWidgetInfo.widgetId = -1;
                                Log.w("LauncherModel", "check appwidget uninstall");
                            }
                        }
                        appWidgetInfo.cellType = type;
                        final byte[] iconByteArray = c.getBlob(iconIndex);
                        if (iconByteArray != null) {
                            try {
                                appWidgetInfo.icon = BitmapFactory.decodeByteArray(iconByteArray, 0, iconByteArray.length);
                            } catch (Exception e) {

                            }
                        }
                        added = true;
                    }
                        break;
                    case 4: {
                        TimeCell clockInfo = (TimeCell) info;
                        clockInfo.gravity = c.getInt(cellGravityIndex);
                        byte[] iconByteArray = c.getBlob(iconIndex);
                        if (iconByteArray != null) {
                            try {
                                clockInfo.backBitmap = BitmapFactory.decodeByteArray(iconByteArray, 0, iconByteArray.length);
                            } catch (Exception e) {

                            }

                        } else {
                            // Without a stored background image, the iconRes column is read as an
                            // asset path.
                            clockInfo.backBitmap = BitmapUtils.loadAsset(context, c.getString(iconResIndex));
                        }
                        added = true;
                    }
                        break;
                    case 39: {// diywidget
                        DiyWidgetCell diyWidgetInfo = (DiyWidgetCell) info;
                        // The widget definition is read from the widget directory, looked up by
                        // the cell's appName.
                        diyWidgetInfo.widgetInfo = WidgetFileManager.readWidget(AnallApp.widgetDirPath, diyWidgetInfo.appName);
                        added = true;
                    }
                        break;
                    default:
                        // other cell types need no extra data
                        added = true;
                        break;
                    }
                    // final second step: put cell in array
                    if (added) {
                        // parseExtra runs only for cells that reach allApps; folder children are
                        // not parsed here.
                        info.parseExtra();
                        LauncherModel.allApps.add(info);
                    }
                } catch (Exception e) {
                    Log.w("LauncherModel", "desktop items loading interrupted:", e);
                }
            }

            // delete bad appwidget
            if (!pendingDeleteWidgetList.isEmpty()) {
                for (long delete : pendingDeleteWidgetList) {
                    // Each queued cell id is removed from labelStore; those cells were never added
                    // to allApps.
                    model.labelStore.deleteById(delete);
                }
            }

        } catch (Exception e) {
            // a cursor error ends loading; items read so far are kept
        } finally {
            if (c != null) {
                c.close();
            }

        }

    }

    /**
     * Loads the apps on first run, otherwise only binds the already loaded apps.
     */
    private void loadAppsAndBind() {

        // needsRebind false means this model has not loaded apps yet; after a full load it is set
        // true unless stopped, so the next loader only rebinds.
        if (!model.needsRebind) {
            // First step: try and load all items
            loadAppsData();

            // Check for stop.
            synchronized (this) {
                if (!stopped) {
                    model.needsRebind = true;
                }
            }
        } else {
            bindAllAppsOnly();
        }
    }

    private void bindAllAppsOnly() {
        final ModelCallbacks oldCallbacks = model.callbacksRef.get();
        if (oldCallbacks == null) {
            // This launcher has exited and nobody bothered to tell us. Just
            // bail.
            Log.w("LauncherModel", "LoaderTask running with no launcher (onlyBindAllApps)");
            return;
        }
        // The tracker's entries are cloned so the queued task gets a list of its own.
        final ArrayList<AppInfo> finalApps = (ArrayList<AppInfo>) model.appChangeTracker.entries.clone();
        Runnable r = new CacheBindAppsTask(this, oldCallbacks, finalApps);
        model.callbackQueue.enqueue(r);
        // If the loader was stopped or the launcher changed, this is null and CacheFinishBindTask
        // receives null.
        final ModelCallbacks callbacks = getActiveCallbacks(oldCallbacks);
        r = new CacheFinishBindTask(this, callbacks);
        model.callbackQueue.enqueue(r);
    }

    /**
     * Cached rows are read into the tracker before the package scan adds live entries; the scan is
     * skipped after a stop.
     */
    final void loadAppsData() {
        loadCacheApps();
        if (!stopped) {
            loadPackageApps();
        }
    }

    /**
     * Loads apps in caches.
     */
    private void loadCacheApps() {

        final ModelCallbacks oldCallbacks = model.callbacksRef.get();

        if (oldCallbacks == null) {
            // This launcher has exited and nobody bothered to tell us. Just
            // bail.
            Log.w("LauncherModel", "LoaderTask running with no launcher (loadCacheApps)");
            return;
        }
        // A null cursor is skipped, which also leaves the tracker's saved entries uncleared.
        Cursor c = model.appTable.queryAll();
        if (c != null) {
            try {
                model.appChangeTracker.clearSaved();
                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int intentIndex = c.getColumnIndexOrThrow("intent");
                final int pkgIndex = c.getColumnIndexOrThrow("pkg");
                final int systemIndex = c.getColumnIndexOrThrow("isSystem");
                final int visibleIndex = c.getColumnIndexOrThrow("visible");
                final int launchCountIndex = c.getColumnIndexOrThrow("launchCount");
                while (!stopped && c.moveToNext()) {
                    AppInfo appInfo = new AppInfo();
                    try {
                        String intentUrl = c.getString(intentIndex);
                        // A row whose intent string fails to parse is dropped; any other read
                        // error is logged, and the row is not remembered if it happens before
                        // rememberEntry.
                        appInfo.intent = Intent.parseUri(intentUrl, 0);
                    } catch (URISyntaxException e) {
                        Log.w("LauncherModel", "parser apps intent errror !!");
                        continue;
                    }
                    try {
                        appInfo.id = c.getLong(idIndex);
                        appInfo.packageName = c.getString(pkgIndex);
                        appInfo.isSystem = c.getInt(systemIndex);
                        appInfo.hidden = c.getInt(visibleIndex);
                        appInfo.launchCount = c.getInt(launchCountIndex);
                        appInfo.componentName = appInfo.intent.getComponent();
                        // Entries are remembered by the component name taken from the parsed
                        // intent.
                        model.appChangeTracker.rememberEntry(appInfo.componentName, appInfo);
                    } catch (Exception e) {
                        Log.w("LauncherModel", "apps cache loading interrupted:", e);
                    }
                }
            } finally {
                c.close();
            }
        }
    }

    /**
     * Loads the launchable apps from the package manager in batches and binds each batch.
     */
    private void loadPackageApps() {
        final ModelCallbacks oldCallbacks = model.callbacksRef.get();
        if (oldCallbacks == null) {
            // This launcher has exited and nobody bothered to tell us. Just
            // bail.
            Log.w("LauncherModel", "LoaderTask running with no launcher (loadPackageApps)");
            return;
        }

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> apps = null;

        // N starts at Integer.MAX_VALUE only so the loop is entered; the first pass replaces it
        // with the real count. Each batch is step apps long: changeCount, or all apps at once when
        // changeCount is 0.
        int N = Integer.MAX_VALUE;
        int startIndex = 0;
        int step = -1;
        for (int i = startIndex; i < N && !stopped;) {
            if (i == 0) {// from begin
                model.appChangeTracker.clearAll();
                apps = packageManager.queryIntentActivities(mainIntent, 0);
                // An empty or missing result ends the method before BindFinishTask is queued.
                if (apps == null) {
                    // A null or empty query result ends the method before the tracker has any new
                    // entries and before any BindAppsTask is queued.
                    return;
                }
                N = apps.size();
                if (N == 0) {
                    return;
                }
                step = model.changeCount == 0 ? N : model.changeCount;
            }

            int end = i + step;
            // i carries over between outer passes, so each batch resumes where the previous one
            // ended.
            for (; i < N && i < end; i++) {
                ResolveInfo resolveInfo = apps.get(i);
                AppInfo info = new AppInfo(resolveInfo, model.iconCache);

                // check system
                final boolean isSystem = (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                info.isSystem = (isSystem ? 1 : 0);
                if (info.iconName != null) {
                    info.icon = BitmapUtils.loadAsset(context, info.iconName);
                }

                // When addEntry returns true the app counts as changed, and only then is the
                // package's last modified time read.
                if (model.appChangeTracker.addEntry(info)) {
                    // app changed , load last modify time
                    info.installTime = model.getPackageLastModified(info.componentName, packageManager);
                }
            }
            // first holds only for the first batch: with N = 25 and step = 10, i ends at 10, 20
            // and 25, and only 10 <= 10 is true. When one batch covers all apps, that batch is
            // first.
            final boolean first = i <= step;
            final ModelCallbacks callbacks = getActiveCallbacks(oldCallbacks);
            // The batch's added list goes to BindAppsTask and is replaced by a fresh one, so each
            // task owns its entries and the next batch starts empty.
            final ArrayList<AppInfo> added = model.appChangeTracker.addedEntries;
            // start a new list for the next batch
            model.appChangeTracker.addedEntries = new ArrayList<AppInfo>();

            model.callbackQueue.enqueue(new BindAppsTask(this, callbacks, first, added));
            // Between batches, but not after the last, the thread sleeps pendingFlags milliseconds
            // when that is positive; an interrupt only cuts the sleep short.
            if (model.pendingFlags > 0 && i < N) {
                try {
                    Thread.sleep(model.pendingFlags);
                } catch (InterruptedException e) {
                }
            }
        }

        // Queued after every batch, so the finish callback follows all BindAppsTask work.
        final ModelCallbacks callbacks = getActiveCallbacks(oldCallbacks);
        // This also runs when a stop ended the loop early; getActiveCallbacks then hands null to
        // BindFinishTask.
        model.callbackQueue.enqueue(new BindFinishTask(this, callbacks));
    }

    /**
     * Gets the callbacks object. If we've been stopped, or if the launcher object has somehow been garbage collected, returns null. Otherwise return the ModelCallbacks object that was passed in.
     */
    ModelCallbacks getActiveCallbacks(ModelCallbacks originalCallbacks) {
        // All checks run under model.lock, the same lock run uses around priority changes and
        // loaderTask.
        synchronized (model.lock) {
            if (stopped) {
                return null;
            }

            if (model.callbacksRef == null) {
                // This launcher has exited and nobody bothered to tell us. Just
                // bail.
                return null;
            }

            final ModelCallbacks callbacks = model.callbacksRef.get();
            // Identity, not equals: callbacks registered after this load began yield null.
            if (callbacks != originalCallbacks) {
                return null;
            }
            if (callbacks == null) {
                Log.w("LauncherModel", "no mCallbacks");
                return null;
            }

            return callbacks;
        }
    }

    /**
     * Type 0 decodes the icon blob, type 1 loads an asset named by the iconRes column and keeps
     * that path, and any other type reads no image. A missing icon falls back to the
     * ic_cell_default drawable; errors, including out-of-memory, are swallowed and can leave icon
     * null.
     */
    void loadIconFromCursor(Context content, final AppCell info, final Cursor c, int iconTypeIndex, int iconIndex, int iconResourceIndex) {

        info.iconType = c.getInt(iconTypeIndex);
        try {
            if (info.iconType == 0) {
                byte[] iconByteArray = c.getBlob(iconIndex);
                if (iconByteArray != null) {
                    info.icon = BitmapFactory.decodeByteArray(iconByteArray, 0, iconByteArray.length);
                }
            } else if (info.iconType == 1) {
                info.iconPath = c.getString(iconResourceIndex);
                info.icon = BitmapUtils.loadAsset(content, info.iconPath);
            }
            if (info.icon == null) {
                // default icon
                info.icon = BitmapFactory.decodeResource(content.getResources(), DensityUtils.getResourceId(this.context, "ic_cell_default", "drawable"));
            }
        } catch (OutOfMemoryError e) {

        } catch (Exception e) {

        }
    }

    /**
     * Copies the columns every cell type shares; the switch in loadDesktopItems then reads the
     * type-specific ones. The intent column is passed as a raw string to setIntentUri.
     */
    void loadCellInfo(Cursor c, ItemCell contentInfo, int cellIdIndex, int cellXIndex, int cellYIndex, int spanXIndex, int spanYIndex, int backColorIndex, int cellAlphaIndex, int containerIndex, int intentIndex, int appNameIndex,
            int titleIndex, int cellTextColorIndex, int gravityIndex) {
        contentInfo.cellId = c.getLong(cellIdIndex);
        contentInfo.cellX = c.getInt(cellXIndex);
        contentInfo.cellY = c.getInt(cellYIndex);
        contentInfo.spanX = c.getInt(spanXIndex);
        contentInfo.spanY = c.getInt(spanYIndex);
        contentInfo.backColor = c.getInt(backColorIndex);
        contentInfo.cellAlpha = c.getInt(cellAlphaIndex);
        contentInfo.container = c.getInt(containerIndex);
        contentInfo.appName = c.getString(appNameIndex);
        contentInfo.textColor = c.getInt(cellTextColorIndex);
        contentInfo.title = c.getString(titleIndex);
        contentInfo.gravity = c.getInt(gravityIndex);
        contentInfo.setIntentUri(c.getString(intentIndex));
    }

    boolean isLaunching() {
        return launching;
    }

    public void stop() {
        synchronized (this) {
            stopped = true;
            // notify wakes a thread waiting in waitForCallbacks, which then sees stopped and
            // returns.
            this.notify();
        }
    }

    @Override
    public void run() {
        // getOldCallbcaks
        boolean isLaunching = true;
        // isLaunching is local and comes from the callbacks: it stays true when none are
        // registered or they have not finished binding, which puts the desktop phase first.
        final ModelCallbacks cb = model.callbacksRef.get();
        if (cb != null && cb.isAllBound()) {
            isLaunching = false;
        }
        synchronized (model.lock) {
            // The priority is set while holding the model lock. It is lowered again before the
            // second phase if the task is launching.
            android.os.Process.setThreadPriority(launching ? Process.THREAD_PRIORITY_DEFAULT : Process.THREAD_PRIORITY_BACKGROUND);
        }
        if (isLaunching) {
            loadWorkspace();
        } else {
            loadAppsAndBind();
        }
        // After a stop the wait and the second phase are skipped, but context is still cleared and
        // loaderTask still released.
        if (!stopped) {
            synchronized (model.lock) {
                if (launching) {
                    android.os.Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                }
            }
            // The second phase starts only after the posted LoaderFinishTask has run, or after a
            // stop.
            waitForCallbacks();
            if (isLaunching) {
                loadAppsAndBind();
            } else {
                loadWorkspace();
            }
            synchronized (model.lock) {
                // Default priority is restored once both phases are done.
                android.os.Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            }
        }
        // The finished task drops its context so it no longer holds it.
        this.context = null;
        synchronized (model.lock) {
            // A newer loader may already be installed in loaderTask; only a reference to this task
            // is cleared.
            if (model.loaderTask == this) {
                model.loaderTask = null;
            }
        }
    }

}
