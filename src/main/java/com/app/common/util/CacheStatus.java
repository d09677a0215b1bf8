package com.app.common.util;

import android.content.Context;

/**
 * Remembers per cache id whether its last load reached the server (1) or not (0).
 */
public class CacheStatus {
    public static void update(Context context, String cacheId, int status) {
        if (context == null || cacheId == null) {
            return;
        }
        context.getSharedPreferences("cache_status", Context.MODE_PRIVATE).edit()
                .putInt(cacheId, status).putLong(cacheId + ".time", System.currentTimeMillis()).apply();
    }
}
