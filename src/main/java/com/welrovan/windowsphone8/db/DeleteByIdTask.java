/*
 * Runnable that passes its stored id to labelStore.deleteByContainer, deleting by container rather
 * than by row id.
 */
package com.welrovan.windowsphone8.db;

class DeleteByIdTask implements Runnable {
    final LauncherModel owner;
    final long itemId;

    DeleteByIdTask(LauncherModel mod, long id) {
        owner = mod;
        itemId = id;
    }

    @Override
    public void run() {
        owner.labelStore.deleteByContainer(itemId);
    }
}
