/*
 * Runnable that writes a whole item list through labelStore.updateAll in one call, ignoring any
 * exception so failures leave no trace.
 */
package com.welrovan.windowsphone8.db;

import java.util.ArrayList;

class SaveItemsTask implements Runnable {
    final LauncherModel owner;
    final ArrayList items;

    SaveItemsTask(LauncherModel mod, ArrayList itms) {
        owner = mod;
        items = itms;
    }

    @Override
    public void run() {
        try {
            owner.labelStore.updateAll(items);
        } catch (Exception e) {
        }
    }
}
