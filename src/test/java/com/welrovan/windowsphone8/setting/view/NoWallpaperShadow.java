package com.welrovan.windowsphone8.setting.view;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test helper: Robolectric 4.18.1's own WallpaperManager shadow cannot load on SDK 35
 * (android.app.wallpaper.WallpaperDescription is missing there), so this one stands in: no
 * wallpaper is set.
 */
@Implements(WallpaperManager.class)
public class NoWallpaperShadow {
	@Implementation
	protected Drawable peekDrawable() {
		return null;
	}
}
