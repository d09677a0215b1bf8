package com.welrovan.windowsphone8.cache;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import java.io.File;
import java.io.InputStream;

/**
 * Pictures of the gallery and contact tiles: the gallery folder (the app's own one, whose
 * pictures have no extension, or one the user picked), and the contact photos copied into a
 * folder as 0.jpg, 1.jpg, ...
 */
public class BitmapLoader {
    private static final String GALLERY_KEY = "gallery_path";
    private static BitmapLoader instance;

    public static synchronized BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /** The app's own gallery folder. */
    public static String getDefaultPath() {
        return DirectoryManager.getDatFile("gallery");
    }

    public static boolean isSpecialPath(String path) {
        return path != null && DirectoryManager.joinPath(path, null).equals(getDefaultPath());
    }

    /** Any file of the app's own folder is a picture; elsewhere only picture extensions are. */
    public static boolean isImageFile(String name, boolean special) {
        return special || name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                || name.endsWith(".bmp") || name.endsWith(".gif");
    }

    /** The pictures in the folder. */
    public static int countCached(String dir, boolean special) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        int count = 0;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && isImageFile(file.getName().toLowerCase(), special)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The picture file decoded at the smallest power-of-two scale that keeps it width x height. */
    public static Bitmap loadThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = ImageLoader.calculateSampleSize(options, Math.min(width, height), -1);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public String getGalleryPath(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(GALLERY_KEY, getDefaultPath());
    }

    public void setGalleryPath(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(GALLERY_KEY, path).commit();
    }

    /** Deletes the pictures of the app's own gallery folder. */
    public void clearCache() {
        FileCleaner.getInstance().deleteFile(new File(getDefaultPath()), false);
    }

    /** Copies the contact photos into dir unless it holds some already. */
    public void load(Context context, String dir) {
        if (countCached(dir, false) == 0) {
            reload(context, dir);
        }
    }

    /** Copies the photos of all contacts into dir afresh; false when the contacts can't be read. */
    public boolean reload(Context context, String dir) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor;
        try {
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[] {ContactsContract.Contacts._ID},
                    ContactsContract.Contacts.PHOTO_ID + " IS NOT NULL", null, null);
        } catch (SecurityException e) {
            return false;
        }
        if (cursor == null) {
            return false;
        }
        FileCleaner.getInstance().deleteFile(new File(dir), false);
        int index = 0;
        try {
            while (cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(0));
                InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
                if (in != null && BitmapUtils.copyStream(in, new File(dir, index + ".jpg"))) {
                    index++;
                }
            }
        } finally {
            cursor.close();
        }
        return true;
    }

    /** Contact photo number index of dir. */
    public Bitmap loadBitmap(String dir, int index, int width, int height) {
        return dir == null ? null : loadThumbnail(new File(dir, index + ".jpg").getAbsolutePath(), width, height);
    }

    /** One quarter (0 top left, 1 top right, 2 bottom left, 3 bottom right) of a contact photo. */
    public Bitmap loadBitmap(String dir, int index, int quarter, int width, int height) {
        Bitmap bitmap = loadBitmap(dir, index, width * 2, height * 2);
        if (bitmap == null || quarter < 0 || quarter > 3) {
            return bitmap;
        }
        int w = bitmap.getWidth() / 2;
        int h = bitmap.getHeight() / 2;
        return Bitmap.createBitmap(bitmap, (quarter % 2) * w, (quarter / 2) * h, Math.max(w, 1), Math.max(h, 1));
    }
}
