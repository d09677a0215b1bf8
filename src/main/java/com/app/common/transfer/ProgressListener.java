package com.app.common.transfer;

/**
 * Hears how many bytes of an upload have been sent.
 */
public interface ProgressListener {
    void onProgress(long done, long total);
}
