/*
 * Checks the tiles that show live data: unread SMS and missed-call badges, hiding them in airplane
 * mode, a StatusBarManager notification count, the time tile's 24-hour format, the gallery and
 * contacts pictures, and a theme colour applied at once. Test content providers answer for the
 * inbox, call log and contacts; they are registered under those authorities before the launcher
 * starts, so its first queries read them. Results are checked by walking a tile's view tree: badge
 * finds a digit-only text, and photosShown counts images of the test picture's size.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotor.statusbar.StatusBarManager;
import com.welrovan.windowsphone8.cache.BitmapLoader;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.cell.CellFactory;
import com.welrovan.windowsphone8.setting.WallpaperShadow;
import com.welrovan.windowsphone8.view.CellView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Live tiles: unread messages and missed calls, airplane mode, and preferences applied at once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class HomeLiveTilesTest {

    /** The device's inbox or call log, with as many matching rows as the authority's count. */
    public static class CountProvider extends ContentProvider {
        /**
         * Row counts that the next queries return. They are static, so a test sets them before
         * registering the provider, and they keep their values between tests.
         */
        public static int sms;
        public static int calls;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Projection, selection and order are ignored, and the authority alone chooses the count:
         * sms = 2 gives two rows for the sms authority, and any other authority uses calls.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            int rows = "sms".equals(uri.getAuthority()) ? sms : calls;
            for (int i = 0; i < rows; i++) {
                cursor.addRow(new Object[] {i});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void freshDatabase() throws Exception {
        new HomeTilesTest().freshDatabase();
    }

    /** The tile's visible badge text, or null. */
    private static String badge(View view) {
        // Depth-first search in which the first visible TextView whose whole text is digits wins,
        // so 2 matches but a title such as Notes does not.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && String.valueOf(((TextView) view).getText()).matches("\\d+")) {
            return String.valueOf(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = badge(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void countsUnreadAndMissedAndHidesThemInAirplaneMode() throws Exception {
        // Two unread messages and three missed calls are expected to come back as the badges 2 and
        // 3.
        CountProvider.sms = 2;
        CountProvider.calls = 3;
        // Registered before the launcher starts, so its first count reads these rows.
        Robolectric.setupContentProvider(CountProvider.class, "sms");
        Robolectric.setupContentProvider(CountProvider.class, "call_log");
        HomeTilesTest.install("com.android.mms", "com.android.mms.ui.ConversationList");
        AnallLauncher launcher = HomeTilesTest.start();

        assertEquals("2", badge(HomeTilesTest.findApp(launcher, "com.android.mms")));
        View phone = null;
        // Keeps the last tile whose intent text names TwelveKeyDialer; the phone tile is found
        // this way rather than by an installed package.
        for (int i = 0; i < launcher.screenLayout.getChildCount(); i++) {
            View c = launcher.screenLayout.getChildAt(i);
            if (String.valueOf(((com.welrovan.windowsphone8.view.CellView) c).getCellInfo().intent).contains("TwelveKeyDialer")) {
                phone = c;
            }
        }
        assertEquals("3", badge(phone));

        // The state extra tells the launcher which way airplane mode went; when it is on, the
        // badges must go.
        launcher.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        HomeTilesTest.settle();
        assertNull(badge(phone));
        launcher.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", false));
        // After airplane mode is turned off, the count comes back only after a delay, so twelve
        // seconds of looper time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("3", badge(phone));
    }

    @Test
    public void themeColourPreferenceAppliesAtOnce() throws Exception {
        AnallLauncher launcher = HomeTilesTest.start();
        // There is no settle here, so the setter itself must recolour the view.
        launcher.launcherSettings.setThemeColor(0xFF123456);
        assertEquals(0xFF123456, ((ColorDrawable) launcher.findViewById(R.id.launcher_grid_android_line).getBackground()).getColor());
    }

    @Test
    public void appWithTileFlagShowsItsNotificationCountUntilOpened() throws Exception {
        HomeTilesTest.install("com.android.browser", "com.android.browser.BrowserActivity");
        AnallLauncher launcher = HomeTilesTest.start();
        CellView browser = HomeTilesTest.findApp(launcher, "com.android.browser");
        StatusBarManager bar = StatusBarManager.getInstance(launcher);
        // Gives the browser package the state this test relies on, then posts two notifications,
        // which must show as the badge 2.
        bar.setState("com.android.browser", 1);
        bar.postNotification("com.android.browser");
        bar.postNotification("com.android.browser");
        HomeTilesTest.settle();
        assertEquals("2", badge(browser));

        // Opening the app clears its count.
        HomeTilesTest.tap(launcher, browser);
        assertNull(badge(browser));
    }
    /**
     * Returns the desktop tile of the given type, first adding a default one when the desktop has
     * none.
     */
    private static CellView tile(AnallLauncher launcher, int type) throws InterruptedException {
        if (launcher.findCellByType(type) == null) {
            launcher.addCell(CellFactory.getInstance().createDefaultCell(launcher, type));
            HomeTilesTest.settle();
        }
        return launcher.findCellByType(type);
    }

    /**
     * Adds the view, then all of its descendants in pre-order.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void timeTileFollowsTheTwentyFourHourSetting() throws Exception {
        AnallLauncher launcher = HomeTilesTest.start();
        CellView time = tile(launcher, 4);
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "24");
        // The expected time is read both before and after the broadcast, so the test still passes
        // if the minute rolls over during the settle.
        Date before = new Date();
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        HomeTilesTest.settle();
        Date after = new Date();
        // Joins every TextView's text between bar marks, as in |13:05|, so each check matches one
        // whole text and not part of one.
        StringBuilder shown = new StringBuilder("|");
        List<View> views = new ArrayList<>();
        collect(time, views);
        for (View v : views) {
            if (v instanceof TextView) {
                shown.append(((TextView) v).getText()).append('|');
            }
        }
        String text = shown.toString();
        // kk is the 24-hour pattern; the date line is checked only against the second reading.
        assertTrue(text, text.contains("|" + DateFormat.format("kk:mm", before) + "|")
                || text.contains("|" + DateFormat.format("kk:mm", after) + "|"));
        assertTrue(text, text.contains("|" + DateFormat.format("EEEE, MMMM d", after) + "|"));
    }

    @Test
    public void galleryTileSlidesPicturesOnlyWhileStorageIsMounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The test picture is 40 by 30, the size that photosShown looks for.
        File photo = new File(BitmapLoader.getDefaultPath(), "0.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AnallLauncher launcher = HomeTilesTest.start();
        CellView gallery = tile(launcher, 5);
        Uri sdcard = Uri.parse("file:///sdcard");
        // The scan-finished broadcast makes the launcher load pictures, and
        // notifyDynamicCellsShown starts the tile showing them.
        launcher.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, sdcard));
        HomeTilesTest.settle();
        launcher.notifyDynamicCellsShown();
        HomeTilesTest.settle();
        assertEquals(1, photosShown(gallery));

        // Both the unmounted state and the broadcast are needed before the shown pictures must be
        // cleared.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        launcher.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, sdcard));
        HomeTilesTest.settle();
        assertEquals(0, photosShown(gallery));
    }

    /** The device's contacts: one contact with a 40 x 30 photo. */
    public static class ContactsProvider extends CountProvider {
        /**
         * A path ending in /photo returns a PNG blob; any other query returns one row holding 7 in
         * the first requested column.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().endsWith("/photo")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                cursor.addRow(new Object[] {out.toByteArray()});
            } else {
                cursor.addRow(new Object[] {7L});
            }
            return cursor;
        }
    }

    @Test
    public void contactsTileShowsTheContactPhotos() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        AnallLauncher launcher = HomeTilesTest.start();
        // The photo is copied on another thread, so the test sleeps in real time, up to 250 times
        // 20 ms, until the copy exists.
        File copied = new File(DirectoryManager.getDatFile("contacts"), "0.jpg");
        for (int i = 0; i < 250 && !copied.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(copied.exists());
        CellView contacts = tile(launcher, 6);
        launcher.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.parse("file:///sdcard")));
        HomeTilesTest.settle();
        launcher.notifyDynamicCellsShown();
        // The pictures change on the main looper, so up to 100 steps of 500 ms run until one
        // shows.
        for (int i = 0; i < 100 && photosShown(contacts) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(photosShown(contacts) > 0);
    }

    /** Visible pictures of the photo's size (40 x 30) or of its quarter in the tile. */
    private static int photosShown(View tile) {
        List<View> views = new ArrayList<>();
        collect(tile, views);
        int count = 0;
        for (View v : views) {
            if (v instanceof ImageView && v.getVisibility() == View.VISIBLE
                    && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
                // A 4:3 check plus the width: 40 by 30 gives 120 = 120, and 20 by 15, half of each
                // side, gives 60 = 60.
                Bitmap shown = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
                if (shown.getWidth() * 3 == shown.getHeight() * 4 && (shown.getWidth() == 40 || shown.getWidth() == 20)) {
                    count++;
                }
            }
        }
        return count;
    }
}
