/*
 * Drives the wallpaper screens end to end with WallpaperShadow in place of the system wallpaper
 * service. Each activity is built from the intent the previous one queued, rows are tapped after
 * being found by adapter class name, and the outcome is read from LockSettings, the shadow's
 * bitmap or the files directory. The server test points AppConfig at a local StubServer, polls
 * until asynchronous lists and previews are ready, and restores the base URL in finally.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.app.common.config.AppConfig;
import com.talnotor.screenlock.settings.LockSettings;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.model.LaunchItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/** Wallpapers: the app's own desktop pictures and the online lock-screen paper classes and lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = WallpaperShadow.class)
public class WallpaperTest {
    /**
     * A fresh directory for each test, used as the stub server's data root; JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Searches depth first, children in index order. It returns the root itself if it matches, and
     * null when nothing in the tree is of the given type.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first list or grid under {@code root} whose adapter is of the named class. */
    static AdapterView<?> list(View root, String adapterName) {
        // The match is on the simple class name only. A view whose adapter is not set yet is
        // skipped, which is why callers poll until this returns non-null.
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null
                && ((AdapterView<?>) root).getAdapter().getClass().getSimpleName().equals(adapterName)) {
            return (AdapterView<?>) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AdapterView<?> found = list(((ViewGroup) root).getChildAt(i), adapterName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of {@code adapter} at {@code position}, as its grid or list shows it. */
    static void tapRow(AdapterView<?> list, int position) {
        Adapter adapter = list.getAdapter();
        // Builds a fresh row view with a throwaway parent and clicks it, so the row's own click
        // listener runs rather than the AdapterView's item listener. This works even for positions
        // that are not laid out on screen.
        adapter.getView(position, null, new FrameLayout(list.getContext())).performClick();
    }

    @Test
    public void desktopPictureFromTheAppsOwnIsSetAsWallpaper() {
        // Robolectric does not start activities, so the chain SettingAct, WallpaperPickAct,
        // LockScreenPaperPickAct, LockScreenPaperDetailAct is rebuilt by hand, each from the
        // intent the step before queued.
        SettingAct hub = Robolectric.buildActivity(SettingAct.class).setup().get();
        hub.findViewById(R.id.desk_wallpaper).performClick();
        WallpaperPickAct pick = Robolectric.buildActivity(WallpaperPickAct.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        pick.findViewById(R.id.desk_wallpaper_linear).performClick();
        IntentForResult started = shadowOf(pick).getNextStartedActivityForResult();
        // The desktop row asks for papertype 1. The default of 0 makes a missing extra fail, and 0
        // is also what LockScreenSettingViewTest sees the lock-screen row send.
        assertEquals(1, started.intent.getIntExtra("papertype", 0));
        LockScreenPaperPickAct papers = Robolectric.buildActivity(LockScreenPaperPickAct.class, started.intent).setup().get();
        AdapterView<?> grid = list(papers.getWindow().getDecorView(), "PaperGridAdapter");
        // Found by key rather than a fixed position, so reordering the bundled pictures does not
        // break the test; if the key repeats, the last match wins.
        int blue = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("wallpaper/blue.png".equals(((LaunchItem) grid.getAdapter().getItem(i)).getKey())) {
                blue = i;
            }
        }
        tapRow(grid, blue);
        LockScreenPaperDetailAct detail = Robolectric.buildActivity(LockScreenPaperDetailAct.class,
                shadowOf(papers).getNextStartedActivityForResult().intent).setup().get();
        detail.findViewById(R.id.btn_select_text).performClick();

        // Selecting stores the asset key in LockSettings and passes the decoded picture to
        // WallpaperManager, where the shadow caught it. The width and pixel checks compare it with
        // the bundled asset.
        assertEquals("wallpaper/blue.png", new LockSettings(detail).getWallpaper());
        assertEquals(48, WallpaperShadow.wallpaper.getWidth());
        assertEquals(0xff1b5fc1, WallpaperShadow.wallpaper.getPixel(5, 5));
    }

    @Test
    public void desktopTileShowsThePictureChosenFromIt() {
        WallpaperPickAct pick = Robolectric.buildActivity(WallpaperPickAct.class).setup().get();
        pick.findViewById(R.id.desk_wallpaper_linear).performClick();
        IntentForResult started = shadowOf(pick).getNextStartedActivityForResult();
        // Written while the picker is away, and then a cancelled result is delivered. The tile
        // must still reload from LockSettings even though the result is a cancel.
        new LockSettings(pick).setWallpaper("wallpaper/blue.png");
        shadowOf(pick).receiveResult(started.intent, Activity.RESULT_CANCELED, null);

        assertEquals(0xff1b5fc1, ((BitmapDrawable) pick.deskWallpaperView.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void lockPaperFromTheServerListIsDownloadedAndSetAsLockPicture() throws Exception {
        // Port 0, with the real port read back from getPort, so parallel runs do not clash.
        StubServer server = new StubServer(0, folder.getRoot());
        AppConfig.setBaseUrl("http://127.0.0.1:" + server.getPort());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockScreenPaperPickAct.class);
            LockScreenPaperPickAct papers = Robolectric.buildActivity(LockScreenPaperPickAct.class, intent).setup().get();
            // Moves the pager three pages on, to the page whose list uses PaperClassAdapter. That
            // adapter exists only once the class list has loaded, hence the await.
            papers.viewPager.setCurrentItem(papers.viewPager.getCurrentItem() + 3);
            SettingActTest.await(() -> list(papers.getWindow().getDecorView(), "PaperClassAdapter") != null);
            AdapterView<?> classes = list(papers.getWindow().getDecorView(), "PaperClassAdapter");
            tapRow(classes, 0);
            Intent list = shadowOf(papers).getNextStartedActivity();
            final LockScreenPaperListAct listAct = Robolectric.buildActivity(LockScreenPaperListAct.class, list).setup().get();
            SettingActTest.await(() -> list(listAct.getWindow().getDecorView(), "LockScreenPaperAdapter") != null);
            AdapterView<?> grid = list(listAct.getWindow().getDecorView(), "LockScreenPaperAdapter");
            tapRow(grid, 0);
            Intent intent2 = shadowOf(listAct).getNextStartedActivity();
            assertEquals(LockScreenPaperDetailAct.class.getName(), intent2.getComponent().getClassName());
            // extral_value carries the list of papers, and element 0 is the tapped one. Its key is
            // what LockSettings must hold after selecting.
            LaunchItem paper = (LaunchItem) ((List<?>) intent2.getSerializableExtra("extral_value")).get(0);
            LockScreenPaperDetailAct detail = Robolectric.buildActivity(LockScreenPaperDetailAct.class, intent2).setup().get();
            // Download is tapped only after the preview holder's loadState reaches 2; the await
            // keeps idling until then.
            SettingActTest.await(() -> ((PreviewPageHolder) detail.currentImageView.getTag()).loadState == 2);
            detail.findViewById(R.id.btn_download_text).performClick();
            assertEquals(detail.getString(R.string.download_finish_msg), ShadowToast.getTextOfLatestToast());
            detail.findViewById(R.id.btn_select_text).performClick();
            assertEquals(paper.getKey(), new LockSettings(detail).getLockBackground());
            // File.length is 0 for a missing file, so this also proves that lockbg was written to
            // the files directory.
            assertTrue(new File(detail.getFilesDir(), "lockbg").length() > 0);
        } finally {
            // Runs even when an assertion fails, so later tests neither use this base URL nor find
            // the port still held.
            AppConfig.setBaseUrl(null);
            server.stop();
        }
    }
}
