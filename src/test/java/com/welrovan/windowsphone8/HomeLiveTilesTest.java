package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnotor.statusbar.StatusBarManager;
import com.welrovan.windowsphone8.setting.view.NoWallpaperShadow;
import com.welrovan.windowsphone8.view.CellView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Live tiles: unread messages and missed calls, airplane mode, and preferences applied at once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoWallpaperShadow.class)
public class HomeLiveTilesTest {

    /** The device's inbox or call log, with as many matching rows as the authority's count. */
    public static class CountProvider extends ContentProvider {
        static int sms;
        static int calls;

        @Override
        public boolean onCreate() {
            return true;
        }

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
        CountProvider.sms = 2;
        CountProvider.calls = 3;
        Robolectric.setupContentProvider(CountProvider.class, "sms");
        Robolectric.setupContentProvider(CountProvider.class, "call_log");
        HomeTilesTest.install("com.android.mms", "com.android.mms.ui.ConversationList");
        AnallLauncher launcher = HomeTilesTest.start();

        assertEquals("2", badge(HomeTilesTest.findApp(launcher, "com.android.mms")));
        View phone = null;
        for (int i = 0; i < launcher.screenLayout.getChildCount(); i++) {
            View c = launcher.screenLayout.getChildAt(i);
            if (String.valueOf(((com.welrovan.windowsphone8.view.CellView) c).getCellInfo().intent).contains("TwelveKeyDialer")) {
                phone = c;
            }
        }
        assertEquals("3", badge(phone));

        launcher.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        HomeTilesTest.settle();
        assertNull(badge(phone));
    }

    @Test
    public void themeColourPreferenceAppliesAtOnce() throws Exception {
        AnallLauncher launcher = HomeTilesTest.start();
        launcher.launcherSettings.setThemeColor(0xFF123456);
        assertEquals(0xFF123456, ((ColorDrawable) launcher.findViewById(R.id.launcher_grid_android_line).getBackground()).getColor());
    }

    @Test
    public void appWithTileFlagShowsItsNotificationCountUntilOpened() throws Exception {
        HomeTilesTest.install("com.android.browser", "com.android.browser.BrowserActivity");
        AnallLauncher launcher = HomeTilesTest.start();
        CellView browser = HomeTilesTest.findApp(launcher, "com.android.browser");
        StatusBarManager bar = StatusBarManager.getInstance(launcher);
        bar.setState("com.android.browser", 1);
        bar.postNotification("com.android.browser");
        bar.postNotification("com.android.browser");
        HomeTilesTest.settle();
        assertEquals("2", badge(browser));

        HomeTilesTest.tap(launcher, browser);
        assertNull(badge(browser));
    }
}
