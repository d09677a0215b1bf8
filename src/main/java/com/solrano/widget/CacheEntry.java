/*
 * Soft reference to a cached bitmap that also records its key and its owning cache. Once the
 * bitmap is cleared, the garbage collector adds this entry to the given queue.
 */
package com.solrano.widget;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class CacheEntry extends SoftReference<Bitmap> {
   private String key;
   final BitmapCache cache;

   public CacheEntry(BitmapCache cache, Bitmap bitmap, ReferenceQueue queue, String key) {
      super(bitmap, queue);
      this.cache = cache;
      this.key = key;
   }
}
