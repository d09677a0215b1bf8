/*
 * Receives progress updates as a single int value.
 */
package com.welrovan.windowsphone8.db;

public interface ProgressCallback {
    void onProgress(int progress);
}
