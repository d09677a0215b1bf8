/*
 * Singleton holding soft references to Bitmaps by key, plus a reference queue. purgeCollected
 * drops the map entry of every reference found on the queue, and scheduleCleanup hands a
 * CacheCleanupTask to a single-thread executor, so cleanups run one after another.
 */
package com.welrovan.windowsphone8.cache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoftBitmapCache {

    private static SoftBitmapCache instance = null;
    private static ExecutorService executor = null;
    // Member variables
    Map<String, SoftBitmapRef> entries = null;
    private ReferenceQueue<Bitmap> queue = null;

    private SoftBitmapCache() {
        // Setup cache utilities
        this.entries = new HashMap<String, SoftBitmapRef>();
        this.queue = new ReferenceQueue<Bitmap>();
    }

    // Get singleton instance
    public static SoftBitmapCache getInstance() {
        if (null == instance) {
            // The executor is created with the instance, so it exists whenever scheduleCleanup can
            // be reached.
            executor = Executors.newFixedThreadPool(1);
            instance = new SoftBitmapCache();
        }
        return instance;
    }

    // Remove entries whose bitmaps have been garbage collected
    final void purgeCollected() {
        SoftBitmapRef entry = null;
        while ((entry = (SoftBitmapRef) queue.poll()) != null) {
            entries.remove(entry.key);
        }
    }

    public synchronized void scheduleCleanup() {
        Thread t = new Thread(new CacheCleanupTask(this));
        t.setDaemon(true);
        executor.submit(t);
    }
}
