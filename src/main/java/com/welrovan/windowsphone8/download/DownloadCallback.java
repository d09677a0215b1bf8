/*
 * Single-method callback interface; implementers receive a no-argument onFinish call.
 */
package com.welrovan.windowsphone8.download;

public interface DownloadCallback {
    public void onFinish();
}
