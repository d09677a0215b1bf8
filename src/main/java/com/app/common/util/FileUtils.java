package com.app.common.util;

import android.os.Environment;

import java.io.File;

/**
 * Folder helpers.
 */
public class FileUtils {
    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean mkdirs(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The root of the shared storage. */
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** True when the path names an existing file or folder. */
    public static boolean isValidPath(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }
}
