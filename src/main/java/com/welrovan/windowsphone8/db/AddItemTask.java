/*
 * Runnable that inserts one item through the model's labelStore, then adds it to the shared static
 * allApps list.
 */
package com.welrovan.windowsphone8.db;

import com.welrovan.windowsphone8.cell.ItemCell;

class AddItemTask implements Runnable {
    final LauncherModel owner;
    final ItemCell item;

    AddItemTask(LauncherModel mod, ItemCell i) {
        owner = mod;
        item = i;
    }

    @Override
    public void run() {
        owner.labelStore.insert(item);
        LauncherModel.allApps.add(item);
    }
}
