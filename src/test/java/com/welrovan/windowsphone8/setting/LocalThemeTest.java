/*
 * Saves the current desktop as a local theme, changes everything it covers, applies it back and
 * then deletes it. WallpaperShadow keeps the wallpaper in a static field that the test sets and
 * reads. The launcher is started first so the tile table is filled and counted. The theme colour,
 * wallpaper and lock background are then set and saved from the theme screen's local grid. They
 * and the tiles are changed or cleared, the theme is applied from its detail screen, and colour,
 * bitmap sizes and tile count must come back. A second detail screen deletes the theme, after
 * which a pause and resume leaves the grid empty.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.GridView;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.db.LauncherDbHelper;
import com.welrovan.windowsphone8.settings.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The current desktop saved as a theme file comes back when applied, and is deleted; the
 * local tab no longer lists it when the theme screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = WallpaperShadow.class)
public class LocalThemeTest {

    /**
     * Counts the rows of the cell table in a read-only handle on the launcher database, closed in
     * finally.
     */
    private static long tiles(Context ctx) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("anallLauncher.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "cell");
        } finally {
            db.close();
        }
    }

    @Test
    public void savedDesktopComesBackWhenAppliedAndIsDeleted() throws Exception {
        // External storage is reported mounted for the whole test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context ctx = RuntimeEnvironment.getApplication();
        // the shared database helper keeps the application of an earlier test
        Field db = LauncherDbHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        Robolectric.buildActivity(AnallLauncher.class).setup();
        // Waits until the launcher model holds tiles, so the count below is not taken from an
        // empty table.
        ThemeTests.await(() -> AnallApp.getInstance().getModel().getCells().size() > 0);
        long saved = tiles(ctx);
        LauncherSettings settings = new LauncherSettings(ctx);
        settings.setThemeColor(0xFF1BA1E2);
        // A 30 by 20 wallpaper and a 12 by 7 lock background have different sizes, so each
        // restored bitmap can be told apart.
        WallpaperShadow.wallpaper = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        File lockbg = new File(ctx.getFilesDir(), "lockbg");
        try (FileOutputStream out = new FileOutputStream(lockbg)) {
            Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ActivityController<ThemeMainAct> screen = Robolectric.buildActivity(ThemeMainAct.class).setup();
        ThemeMainAct main = screen.get();
        // Page 0 of the theme screen is the local theme grid.
        GridView grid = (GridView) main.pages.get(0);
        ThemeTests.tap(main.getWindow().getDecorView(), main.getString(R.string.theme_save_current));
        // Saving adds one entry to the grid.
        ThemeTests.await(() -> grid.getAdapter().getCount() == 1);

        // Every saved part is changed: another colour, no wallpaper, no lock background file and
        // no tiles.
        settings.setThemeColor(0xFFA20025);
        WallpaperShadow.wallpaper = null;
        lockbg.delete();
        AnallApp.getInstance().getModel().applyCells(new java.util.ArrayList<>());
        // The empty cell list has reached the database, so the later count proves the apply
        // restored it.
        assertEquals(0, tiles(ctx));

        // Clicking position 0 records an intent, which is then used to build the detail screen.
        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        ThemeDetailAct detail = Robolectric.buildActivity(ThemeDetailAct.class, open).setup().get();
        ThemeTests.tap(detail.getWindow().getDecorView(), detail.getString(R.string.theme_menu_apply));
        ThemeTests.ok();
        // Applying must restore the saved colour, a 30-wide wallpaper, a 7-high lock background
        // and the original tile count.
        ThemeTests.await(() -> settings.getThemeColor() == 0xFF1BA1E2);
        ThemeTests.await(() -> WallpaperShadow.wallpaper != null);
        assertEquals(30, WallpaperShadow.wallpaper.getWidth());
        assertEquals(7, BitmapFactory.decodeFile(lockbg.getPath()).getHeight());
        assertEquals(saved, tiles(ctx));

        // The label is kept so the theme file's path can be checked after deletion.
        String name = detail.localTheme.label;
        // The theme is handed to the next detail screen through the app's pending object, and the
        // same intent is used again.
        AnallApp.getInstance().setPendingObject(detail.localTheme);
        ThemeDetailAct again = Robolectric.buildActivity(ThemeDetailAct.class, open).setup().get();
        ThemeTests.tap(again.getWindow().getDecorView(), again.getString(R.string.theme_menu_del));
        ThemeTests.ok();
        assertTrue(again.isFinishing());
        assertFalse(new File(DeskItemWriter.getThemeFilePath(name)).exists());
        assertTrue(new DeskItemWriter().getThemes(ctx).isEmpty());
        // Pausing and resuming the theme screen makes it reload the local list.
        screen.pause().resume();
        assertEquals(0, grid.getAdapter().getCount());
    }
}
