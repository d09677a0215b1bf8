/*
 * Process-wide bitmap cache keyed by string. Each bitmap is held through a soft reference
 * (CacheEntry), so the garbage collector may clear it under memory pressure.
 */
package com.solrano.widget;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BitmapCache {
   /**
    * Created lazily on the first getInstance call and kept for the life of the process.
    */
   private static BitmapCache instance;
   private ExecutorService executor = Executors.newFixedThreadPool(1);
   private Map<String, CacheEntry> cacheMap = new HashMap<String, CacheEntry>();
   private ReferenceQueue<Bitmap> referenceQueue = new ReferenceQueue<Bitmap>();

   private BitmapCache() {
   }

   public static BitmapCache getInstance() {
      if(instance == null) {
         instance = new BitmapCache();
      }

      return instance;
   }

   public Bitmap getBitmap(String key) {
      // Returns null when the key was never stored, and also when the soft reference has been
      // cleared.
      return this.cacheMap.containsKey(key)?this.cacheMap.get(key).get():null;
   }

   public void putBitmap(String key, Bitmap bitmap) {
      // Storing under an existing key replaces the earlier entry.
      this.cacheMap.put(key, new CacheEntry(this, bitmap, this.referenceQueue, key));
   }
}
