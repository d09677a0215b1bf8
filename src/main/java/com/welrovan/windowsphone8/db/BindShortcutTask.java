/*
 * Runnable that, when run, saves one AppInfo row by calling saveApp on the owning model's
 * appTable.
 */
package com.welrovan.windowsphone8.db;

import com.talnotor.appcache.AppInfo;

class BindShortcutTask implements Runnable {
    final LauncherModel owner;
    final AppInfo item;

    BindShortcutTask(LauncherModel mod, AppInfo i) {
        owner = mod;
        item = i;
    }

    @Override
    public void run() {
        owner.appTable.saveApp(item);
    }
}
