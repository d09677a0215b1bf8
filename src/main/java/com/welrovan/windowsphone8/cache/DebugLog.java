package com.welrovan.windowsphone8.cache;

import com.app.common.util.Logger;

/**
 * Debug log of the settings. A level of 31 or more is the debug mode in which every help step
 * counts as shown.
 */
public class DebugLog {
    public static int level;

    public static int getLevel() {
        return level;
    }

    public static void log(String msg) {
        Logger.debug("DebugLog", msg);
    }
}
