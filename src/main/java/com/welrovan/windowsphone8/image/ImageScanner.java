package com.welrovan.windowsphone8.image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the device's images (from MediaStore, newest first) by folder.
 */
class ImageScanner {

    /**
     * One ImageFolder per folder, in the order of its newest image; its path is that image.
     */
    static List<ImageFolder> scanFolders(ContentResolver resolver) {
        Map<String, ImageFolder> folders = new LinkedHashMap<String, ImageFolder>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File parent = new File(path).getParentFile();
                String key = parent == null ? "" : parent.getAbsolutePath();
                ImageFolder folder = folders.get(key);
                if (folder == null) {
                    folders.put(key, new ImageFolder(path, parent == null ? "" : parent.getName()));
                } else {
                    folder.increment();
                }
            }
        } catch (SecurityException e) {
            // Without storage permission there are no folders to show.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<ImageFolder>(folders.values());
    }
}
