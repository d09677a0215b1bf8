/*
 * Receives a result code, a string and a count from a load.
 */
package com.welrovan.windowsphone8.db;

public interface LoadCallback {
    void onResult(int code, String value, int count);
}
