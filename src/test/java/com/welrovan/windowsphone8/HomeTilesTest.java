/*
 * Provides tests and shared static helpers for tapping and editing home-screen tiles in a launcher
 * run by Robolectric. Each test clears the database helper singleton and installs fake launchable
 * packages through the shadow package manager. It then starts the launcher with start(), which
 * also settles the main looper, and feeds touches into screenLayout at a tile's centre. Results
 * are checked in three ways: the next started intent on the launcher's shadow, the latest shown
 * dialog, and the tile's row read straight from the SQLite file by savedPlace. HomeMenuTest calls
 * these helpers too, so changing them changes both classes.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrovan.windowsphone8.cell.CellFactory;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.cell.TripleValueCell;
import com.welrovan.windowsphone8.db.LauncherDbHelper;
import com.welrovan.windowsphone8.setting.EditCellAct;
import com.welrovan.windowsphone8.setting.LightScreenAct;
import com.welrovan.windowsphone8.setting.SearchAct;
import com.welrovan.windowsphone8.setting.ThemeMainAct;
import com.welrovan.windowsphone8.setting.WallpaperShadow;
import com.welrovan.windowsphone8.view.CellView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;

/** Tapping and editing the tiles of the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class HomeTilesTest {

    /** The database helper is a process-wide singleton; each test gets its own application. */
    @Before
    public void freshDatabase() throws Exception {
        // The private static field named instance is cleared by reflection, with null as the
        // target since it is static. The call throws NoSuchFieldException, failing every test, if
        // the field is renamed.
        Field instance = LauncherDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void settle() throws InterruptedException {
        // Runs 100 rounds of the main looper's due tasks with a real 20 ms sleep between rounds,
        // about two seconds in all. This gives work done on other threads time to post back and be
        // run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Registers a package with one activity that has a MAIN/LAUNCHER filter, so the launcher's
     * query for launchable apps finds it. The ActivityInfo is returned so callers can set its
     * label, as HomeMenuTest does with nonLocalizedLabel.
     */
    static ActivityInfo install(String pkg, String cls) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName component = new ComponentName(pkg, cls);
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        return activity;
    }

    static AnallLauncher start() throws InterruptedException {
        // setup() takes the activity through create, start and resume before the looper is
        // settled.
        AnallLauncher launcher = Robolectric.buildActivity(AnallLauncher.class).setup().get();
        settle();
        return launcher;
    }

    /** A finger down and up on the tile, through the tile grid's own touch handling. */
    static void tap(AnallLauncher launcher, CellView cell) {
        touch(launcher, cell, MotionEvent.ACTION_DOWN);
        touch(launcher, cell, MotionEvent.ACTION_UP);
        // Advances the simulated clock by 400 ms, so click handling that the touch posted with a
        // delay inside that window runs before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static void touch(AnallLauncher launcher, CellView cell, int action) {
        float x = cell.getLeft() + cell.getWidth() / 2f;
        // A tile's top is in the layout's content coordinates, so the current scroll is subtracted
        // to get the touch y. For example, top 600, scrollY 400 and height 200 give y = 600 - 400
        // + 100 = 300. Only y is adjusted; x assumes no horizontal scroll.
        float y = cell.getTop() - launcher.screenLayout.getScrollY() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher.screenLayout.dispatchTouchEvent(ev);
    }

    static String nextStarted(AnallLauncher launcher) {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Returns null when nothing is queued or when the intent is implicit, and each call
        // consumes one queued intent.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void tapActsByTileType() throws Exception {
        install("com.android.browser", "com.android.browser.BrowserActivity");
        AnallLauncher launcher = start();
        ShadowActivity shadow = shadowOf(launcher);

        CellView browser = null;
        // If several tiles match the package, the last one wins.
        for (int i = 0; i < launcher.screenLayout.getChildCount(); i++) {
            CellView c = (CellView) launcher.screenLayout.getChildAt(i);
            if (c.getCellInfo().intent != null && c.getCellInfo().intent.getComponent() != null
                    && "com.android.browser".equals(c.getCellInfo().intent.getComponent().getPackageName())) {
                browser = c;
            }
        }
        assertNotNull(browser);
        tap(launcher, browser);
        assertEquals("com.android.browser.BrowserActivity", nextStarted(launcher));

        // The test pins each of these tile types to its outcome: type 9 opens ThemeMainAct, type
        // 128 opens SearchAct, and type 8 shows the menu dialog.
        tap(launcher, launcher.findCellByType(9));
        assertEquals(ThemeMainAct.class.getName(), nextStarted(launcher));
        tap(launcher, launcher.findCellByType(128));
        assertEquals(SearchAct.class.getName(), nextStarted(launcher));
        tap(launcher, launcher.findCellByType(8));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MenuDialog && menu.isShowing());
        menu.dismiss();

        // The flashlight tile with its third value at 1 opens the full-screen light.
        TripleValueCell light = (TripleValueCell) CellFactory.getInstance().createDefaultCell(launcher, 32);
        light.thirdValue = 1;
        // The new tile is added to the launcher and the looper is settled before the tile is
        // looked up by type.
        launcher.addCell(light);
        settle();
        tap(launcher, launcher.findCellByType(32));
        assertEquals(LightScreenAct.class.getName(), nextStarted(launcher));

        // A new folder opens as DisplayFolderAct; with style flag [2] off it opens as a dialog.
        launcher.addFolderCell();
        settle();
        CellView folder = launcher.findCellByType(3);
        tap(launcher, folder);
        assertEquals(DisplayFolderAct.class.getName(), nextStarted(launcher));
        ((FolderCell) folder.getCellInfo()).setStyleFlags(new int[] {1, 1, 0});
        // The same tile is tapped again after only its style flags change, with no rebuild in
        // between.
        tap(launcher, folder);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FolderDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the first tile whose intent names the package, or null. The tests use the null to
     * prove a tile was deleted.
     */
    static CellView findApp(AnallLauncher launcher, String pkg) {
        for (int i = 0; i < launcher.screenLayout.getChildCount(); i++) {
            CellView c = (CellView) launcher.screenLayout.getChildAt(i);
            Intent intent = c.getCellInfo().intent;
            if (intent != null && intent.getComponent() != null && pkg.equals(intent.getComponent().getPackageName())) {
                return c;
            }
        }
        return null;
    }

    /** Reads a tile's saved row, or null when it is gone. */
    static int[] savedPlace(long id) {
        // Opens the launcher's database file read-only, apart from the app's helper, so the test
        // sees what was stored on disk; the finally block always closes it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("anallLauncher.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT cellX, cellY, spanX, backColor FROM cell WHERE _id=?", new String[] {String.valueOf(id)})) {
            // The array follows the SELECT order: [cellX, cellY, spanX, backColor].
            return c.moveToFirst() ? new int[] {c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3)} : null;
        } finally {
            db.close();
        }
    }

    static void drag(View layer, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // The 20 ms step advances the simulated uptime, so each following event gets a later
        // timestamp than the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void editModeMovesSavesDeletesAndLeavesWithBack() throws Exception {
        install("com.android.browser", "com.android.browser.BrowserActivity");
        AnallLauncher launcher = start();
        CellView browser = findApp(launcher, "com.android.browser");
        long id = browser.getCellInfo().cellId;
        // The tile's saved place before the drag, used as the baseline for the checks that follow.
        int[] before = savedPlace(id);

        // Long press starts dragging.
        View overlay = longPress(launcher, browser);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // Drag the tile one column to the left; the model saves the new place.
        View layer = launcher.findViewById(R.id.launcher_screen_layout);
        int[] o = new int[2];
        overlay.getLocationInWindow(o);
        int[] l = new int[2];
        layer.getLocationInWindow(l);
        // Turns the overlay's centre from window coordinates into the layer's own coordinates. For
        // example, an overlay at (300, 500) of size 200x200 and a layer at (0, 100) give x = 400
        // and y = 500.
        float x = o[0] - l[0] + overlay.getWidth() / 2f;
        float y = o[1] - l[1] + overlay.getHeight() / 2f;
        drag(layer, MotionEvent.ACTION_DOWN, x, y);
        // Four moves of a quarter tile width each, so a 200-wide tile moves through x - 50, x -
        // 100, x - 150 and x - 200. The up then lands one full width to the left.
        for (int i = 1; i <= 4; i++) {
            drag(layer, MotionEvent.ACTION_MOVE, x - i * browser.getWidth() / 4f, y);
        }
        drag(layer, MotionEvent.ACTION_UP, x - browser.getWidth(), y);
        settle();
        // The column must drop by exactly one, both in the model and in the saved row, while the
        // row stays the same.
        assertEquals(before[0] - 1, browser.getCellInfo().cellX);
        assertEquals(before[0] - 1, savedPlace(id)[0]);
        assertEquals(before[1], savedPlace(id)[1]);

        // The delete button removes the tile and its row.
        overlay.findViewById(R.id.drag_del).performClick();
        settle();
        assertNull(findApp(launcher, "com.android.browser"));
        assertNull(savedPlace(id));

        // Back leaves edit mode: a tap acts on the tile again instead of dragging it.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        // Discards any intent already queued, so the check after the tap reads only what the tap
        // started.
        shadowOf(launcher).getNextStartedActivity();
        tap(launcher, launcher.findCellByType(9));
        assertEquals(ThemeMainAct.class.getName(), nextStarted(launcher));
    }

    /**
     * Holds the finger down for the platform's long-press timeout plus 100 ms of simulated time
     * before lifting, then settles. It returns the drag_layout view, which the callers use as the
     * edit overlay with its delete and edit buttons.
     */
    static View longPress(AnallLauncher launcher, CellView cell) throws InterruptedException {
        touch(launcher, cell, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(launcher, cell, MotionEvent.ACTION_UP);
        settle();
        return launcher.findViewById(R.id.drag_layout);
    }

    @Test
    public void tileSettingsResultRecoloursWidensAndDeletes() throws Exception {
        install("com.android.email", "com.android.email.activity.Welcome");
        install("com.android.browser", "com.android.browser.BrowserActivity");
        AnallLauncher launcher = start();
        CellView mail = findApp(launcher, "com.android.email");
        long id = mail.getCellInfo().cellId;
        long browserId = findApp(launcher, "com.android.browser").getCellInfo().cellId;

        // The overlay's edit button must open EditCellAct for a result, and the test asserts
        // request code 10.
        longPress(launcher, mail).findViewById(R.id.drag_edit).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(EditCellAct.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(10, sent.requestCode);

        // The editor hands back the edited tile: a new colour and two columns wide.
        ItemCell edited = ItemCell.fromIntent(sent.intent);
        edited.backColor = 0xFF00AA00;
        edited.setSpan(2, 1);
        // In these tests, cell_delete_or_not 0 keeps the edited tile and 1 deletes it.
        Intent result = new Intent().putExtra("cell_delete_or_not", 0);
        edited.writeToIntent(result);
        shadowOf(launcher).receiveResult(sent.intent, Activity.RESULT_OK, result);
        settle();
        int[] saved = savedPlace(id);
        // saved[2] is spanX and saved[3] is backColor.
        assertEquals(2, saved[2]);
        assertEquals(0xFF00AA00, saved[3]);
        // The wider tile pushes the browser tile off the column it now covers.
        int[] browser = savedPlace(browserId);
        // The browser must not sit in the edited tile's row within the two columns it now covers.
        // For example, with the edited tile at (1, 0), a browser at (1, 0) or (2, 0) fails.
        assertFalse(browser[1] == saved[1] && browser[0] >= saved[0] && browser[0] < saved[0] + 2);

        // The editor's delete removes the tile.
        Intent delete = new Intent().putExtra("cell_delete_or_not", 1);
        // The tile's current state is read from the live layout, because the earlier result
        // changed it.
        launcher.screenLayout.getCellById(id).getCellInfo().writeToIntent(delete);
        shadowOf(launcher).receiveResult(sent.intent, Activity.RESULT_OK, delete);
        settle();
        assertNull(launcher.screenLayout.getCellById(id));
        assertNull(savedPlace(id));
    }
}
