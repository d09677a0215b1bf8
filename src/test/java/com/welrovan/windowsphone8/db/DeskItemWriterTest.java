/*
 * Saves a theme file, then loads it back under several conditions and checks the integer each call
 * returns. The cases are an intact file, an empty name, an unknown name, a changed header value, a
 * file cut one byte short, and removed external storage. The app class and the wallpaper shadow
 * come from the Config annotation.
 */
package com.welrovan.windowsphone8.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.setting.WallpaperShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.RandomAccessFile;

/** A theme file is applied only when it is whole, of a known version, and the storage is there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = WallpaperShadow.class)
public class DeskItemWriterTest {

    @Test
    public void brokenOrUnreadableThemeFilesAreRefused() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        DeskItemWriter writer = new DeskItemWriter();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Saving "whole" with a null third argument returns 1, and loading it back returns 2. An
        // empty name gives -1 and an unknown name gives -3.
        assertEquals(1, writer.saveTheme(ctx, DeskItemWriter.getThemeFilePath("whole"), null));
        assertEquals(2, writer.loadThemeFile(ctx, "whole"));
        assertEquals(-1, writer.loadThemeFile(ctx, ""));
        assertEquals(-3, writer.loadThemeFile(ctx, "missing"));

        // Writes 14 into the four bytes at offset 8, which loadThemeFile refuses with -5. Dropping
        // the last byte then gives -4. The file stays open read-write across both loads.
        try (RandomAccessFile file = new RandomAccessFile(DeskItemWriter.getThemeFilePath("whole"), "rw")) {
            file.seek(8);
            file.writeInt(14);
            assertEquals("newer version", -5, writer.loadThemeFile(ctx, "whole"));
            file.setLength(file.length() - 1);
            assertEquals("cut short", -4, writer.loadThemeFile(ctx, "whole"));
        }
        // With storage reported as removed, the load returns -2 even though the file is still on
        // disk.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(-2, writer.loadThemeFile(ctx, "whole"));
    }
}
