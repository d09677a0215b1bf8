/*
 * Soft reference to a Bitmap tagged with the map key that purgeCollected removes.
 */
package com.welrovan.windowsphone8.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

class SoftBitmapRef extends SoftReference<Bitmap> {
    String key = null;

    protected SoftBitmapRef() {
        super(null);
    }
}
