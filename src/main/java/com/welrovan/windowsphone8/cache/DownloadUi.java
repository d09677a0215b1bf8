/*
 * Maps an integer download state to a label string resource, a BitmapCache button drawable and a
 * text color, and defines cache directory paths under DirectoryManager.baseDir. States 8, 2 and 16
 * have their own entries; every other value falls to the plain download form. The drawable and
 * color choices depend on whether the caller's color is white.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.welrovan.windowsphone8.R;

import java.io.File;

public class DownloadUi {
    /**
     * Ends with a separator so subdirectory names append directly, giving baseDir +
     * "cache/gallery/" and baseDir + "cache/icon/" where the separator is "/".
     */
    private static final String CACHE_DIR = DirectoryManager.baseDir + "cache" + File.separator;

    public static final String GALLERY_DIR = CACHE_DIR + "gallery" + File.separator;

    public static final String ICON_DIR = CACHE_DIR + "icon" + File.separator;

    public static int getDownloadStateText(int downloadState) {
        switch (downloadState) {
        case 8:
            return R.string.downloaded;
        case 2:
            return R.string.downloading;
        case 16:
            return R.string.pause;
        default:
            return R.string.download;
        }
    }

    public static Drawable getDownloadStateDrawable(Context ctx, String key, int downloadState,
            int color) {
        switch (downloadState) {
        case 8:
            // A white color selects the resource ending in _b, and any other color selects the
            // plain one. Every branch passes the caller's key and the same arguments 46, 46, 0 to
            // BitmapCache.
            return color == Color.WHITE ? BitmapCache.getDrawable(ctx, key,
                    R.drawable.btn_h_install_b, 46, 46, 0) : BitmapCache
                    .getDrawable(ctx, key, R.drawable.btn_h_install, 46, 46,
                            0);
        case 2:
            return color == Color.WHITE ? BitmapCache.getDrawable(ctx, key,
                    R.drawable.btn_h_stop_b, 46, 46, 0) : BitmapCache
                    .getDrawable(ctx, key, R.drawable.btn_h_stop, 46, 46,
                            0);
        case 16:
            return color == Color.WHITE ? BitmapCache.getDrawable(ctx, key,
                    R.drawable.btn_h_loading_b, 46, 46, 0) : BitmapCache
                    .getDrawable(ctx, key, R.drawable.btn_h_loading, 46, 46,
                            0);
        default:
            return color == Color.WHITE ? BitmapCache.getDrawable(ctx, key,
                    R.drawable.btn_h_download_b, 46, 46, 0) : BitmapCache
                    .getDrawable(ctx, key, R.drawable.btn_h_download, 46, 46,
                            0);
        }
    }

    public static int getDownloadStateColor(int color) {
        if (color == Color.WHITE) {
            // White maps to black; every other color, including black itself, maps to opaque gray
            // 0xFFA0A0A0.
            return Color.BLACK;
        } else {
            return 0xFFA0A0A0;
        }

    }
}
