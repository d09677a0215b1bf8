/*
 * Wraps android.util.Log so every message goes out under the tag "app"; String.valueOf turns a
 * null message into "null".
 */
package com.app.common.util;

import android.util.Log;

/**
 * The app's log, written to logcat under the tag "app".
 */
public class Logger {
    private static final String TAG = "app";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * The caller's tag becomes a prefix of the message, e.g. tag "net" and msg "ok" log "net: ok".
     */
    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
