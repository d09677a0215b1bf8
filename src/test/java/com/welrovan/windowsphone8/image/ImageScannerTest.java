/*
 * Checks how pictures from the media store are grouped into folders and how the thumbnail handler
 * treats a row that no longer exists. A stub provider registered under the media store authority
 * answers every query with the same three paths, two of them in one folder. The second test gives
 * the browser's adapter two folders, then one, and passes the handler a request for the second row
 * directly, expecting nothing to reach the UI handler.
 */
package com.welrovan.windowsphone8.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageScannerTest {

    /** The media store with three pictures, newest first, in two folders. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and sort order and returns the same three rows
         * each time; their order decides each folder's sample.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // b.jpg comes before a.jpg, so it is the Camera folder's sample.
            cursor.addRow(new Object[] {"/sdcard/DCIM/Camera/b.jpg"});
            cursor.addRow(new Object[] {"/sdcard/Pictures/c.png"});
            cursor.addRow(new Object[] {"/sdcard/DCIM/Camera/a.jpg"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * The write methods do nothing; the scan only queries.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picturesAreGroupedByFolderWithTheNewestAsSample() {
        // Registering under MediaStore.AUTHORITY routes the application resolver's image query to
        // the stub.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        List<ImageFolder> folders = ImageScanner.scanFolders(RuntimeEnvironment.getApplication().getContentResolver());
        // b.jpg and a.jpg make one Camera folder of two, and c.png a Pictures folder of one.
        assertEquals(2, folders.size());
        assertEquals("Camera", folders.get(0).name);
        assertEquals(2, folders.get(0).count);
        // The sample path is the first row seen for the folder, and parentPath is that file's
        // directory.
        assertEquals("/sdcard/DCIM/Camera/b.jpg", folders.get(0).path);
        assertEquals("/sdcard/DCIM/Camera", folders.get(0).parentPath);
        assertEquals("Pictures", folders.get(1).name);
        assertEquals(1, folders.get(1).count);
    }

    @Test
    public void aThumbnailAskedForBeforeTheFolderListShrankIsSkipped() {
        ImageBrower browser = Robolectric.buildActivity(ImageBrower.class).create().get();
        browser.adapter.setFolders(Arrays.asList(new ImageFolder("/sdcard/DCIM/Camera/b.jpg", "Camera"),
                new ImageFolder("/sdcard/Pictures/c.png", "Pictures")));
        // a rescan finds one folder while the thumbnail of the second row is still queued
        browser.adapter.setFolders(Arrays.asList(new ImageFolder("/sdcard/DCIM/Camera/b.jpg", "Camera")));
        // Message 2 with arg1 1 asks for the thumbnail of row 1, which is past the end of the
        // one-folder list.
        Message request = Message.obtain();
        request.what = 2;
        request.arg1 = 1;
        // handleMessage is called directly, so it runs at once rather than through the looper.
        new ThumbHandler(browser, Looper.getMainLooper()).handleMessage(request);
        // A thumbnail for a row that no longer exists must not be passed on to the UI handler.
        assertFalse(browser.uiHandler.hasMessages(2));
    }
}
