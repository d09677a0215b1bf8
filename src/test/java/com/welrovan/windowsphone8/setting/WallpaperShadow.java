/*
 * Replaces WallpaperManager in tests that name this class in their config. The last picture set is
 * kept in one static field that tests read directly: setBitmap stores it, setStream decodes it,
 * peekDrawable wraps it, and the reset hook clears it between tests. The offset calls do nothing.
 */
package com.welrovan.windowsphone8.setting;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.InputStream;

/**
 * Test helper: Robolectric 4.18.1's own WallpaperManager shadow cannot load on SDK 35
 * (android.app.wallpaper.WallpaperDescription is missing there); this one keeps the picture that
 * was set, in memory.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    /**
     * Shared by every instance and read directly by tests. It is null until a picture is set, and
     * null again after reset.
     */
    static Bitmap wallpaper;

    @Resetter
    public static void reset() {
        wallpaper = null;
    }

    @Implementation
    protected Drawable peekDrawable() {
        return wallpaper == null ? null : new BitmapDrawable(wallpaper);
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        // Always null, so callers never see live wallpaper info.
        return null;
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }

    @Implementation
    protected void setStream(InputStream in) {
        // decodeStream returns null for data it cannot decode, which leaves peekDrawable returning
        // null as if nothing had been set.
        wallpaper = BitmapFactory.decodeStream(in);
    }

    @Implementation
    protected void setWallpaperOffsets(IBinder token, float x, float y) {
    }

    @Implementation
    protected void setWallpaperOffsetSteps(float x, float y) {
    }
}
