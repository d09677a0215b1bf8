/*
 * Runnable that loads apps data synchronously through a new LoaderTask, then enqueues the optional
 * callback on the model's callbackQueue so it runs afterward.
 */
package com.welrovan.windowsphone8.db;

import android.content.Context;

class LoadWorkspaceTask implements Runnable {
    final LauncherModel owner;
    final Context context;
    final Runnable callback;

    LoadWorkspaceTask(LauncherModel mod, Context ctx, Runnable r) {
        owner = mod;
        context = ctx;
        callback = r;
    }

    @Override
    public void run() {
    	new LoaderTask(owner, context, false).loadAppsData();
        if (callback != null)
            owner.callbackQueue.enqueue(callback);
    }
}
