package com.welrovan.windowsphone8.cache;

import java.io.File;

/**
 * Deletes files and folders.
 */
public class FileCleaner {
    private static FileCleaner instance;

    public static synchronized FileCleaner getInstance() {
        if (instance == null) {
            instance = new FileCleaner();
        }
        return instance;
    }

    /**
     * Deletes the file; a folder only loses its files unless recursive, when its sub-folders go
     * with their content and the folder itself too.
     */
    public void deleteFile(File file, boolean recursive) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        if (recursive) {
                            deleteFile(child, true);
                        }
                    } else {
                        child.delete();
                    }
                }
            }
            if (!recursive) {
                return;
            }
        }
        file.delete();
    }
}
