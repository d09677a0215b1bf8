package com.welrovan.windowsphone8.cache;

import android.graphics.Bitmap;

/**
 * Hears how far an ImageLoader download has come and gets the bitmap once it is loaded; both are
 * called on the main thread.
 */
public interface LoadListener {
    void onProgress(int percent);

    void onLoaded(Bitmap bitmap);
}
