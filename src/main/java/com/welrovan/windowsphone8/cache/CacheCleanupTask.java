/*
 * Drains collected references from the owner's queue, then empties its entries map and asks the VM
 * to collect garbage and run finalizers.
 */
package com.welrovan.windowsphone8.cache;

class CacheCleanupTask implements Runnable {

    final SoftBitmapCache owner;

    CacheCleanupTask(SoftBitmapCache bitmapCache) {
        owner = bitmapCache;
    }

    @Override
    public void run() {
        owner.purgeCollected();
        owner.entries.clear();
        System.gc();
        System.runFinalization();
    }
}
