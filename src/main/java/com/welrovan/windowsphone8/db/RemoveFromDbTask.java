/*
 * Runnable that passes one item to labelStore.update2 and discards any exception it throws, so a
 * failed update is silent.
 */
package com.welrovan.windowsphone8.db;

import com.welrovan.windowsphone8.cell.ItemCell;

class RemoveFromDbTask implements Runnable {
    final LauncherModel owner;
    final ItemCell item;

    RemoveFromDbTask(LauncherModel mod, ItemCell i) {
        owner = mod;
        item = i;
    }

    @Override
    public void run() {
        try {
            owner.labelStore.update2(item);
        } catch (Exception e) {
        }
    }
}
