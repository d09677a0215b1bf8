/*
 * Runnable that deletes an item's row by cellId through labelStore, then removes the same item
 * from the shared static allApps list.
 */
package com.welrovan.windowsphone8.db;

import com.welrovan.windowsphone8.cell.ItemCell;

class RemoveItemTask implements Runnable {
    final LauncherModel owner;
    final ItemCell item;

    RemoveItemTask(LauncherModel mod, ItemCell i) {
        owner = mod;
        item = i;
    }

    @Override
    public void run() {
        owner.labelStore.deleteById(item.cellId);
        LauncherModel.allApps.remove(item);
    }
}
