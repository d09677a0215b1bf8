/*
 * Robolectric tests for the setting pickers that return their choice through setResult, the
 * gallery and crop paths into the gallery folder and the desktop wallpaper, a paper download that
 * posts a notification, and the app-list style page. Set-up and tear-down borrow SettingActTest's
 * freshDatabase and drainLoader, so each test starts from a fresh database and leaves no loader
 * work pending. The grid, tapItem and picture helpers are shared here and with other test classes.
 * Screens started for a result are opened and closed with TileEditorsTest.open and back, and views
 * are located with WallpaperTest's list, find and tapRow.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.app.common.config.AppConfig;
import com.talnotor.screenlock.settings.LockSettings;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.crop.CropImage;
import com.welrovan.windowsphone8.download.DownloadRecord;
import com.welrovan.windowsphone8.settings.AppThemeSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import stubserver.StubServer;

/** The pickers that hand a value back, the app-list style page, and gallery and online papers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = WallpaperShadow.class)
public class PickersTest {
    /**
     * The server in the download test serves files from this folder's root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshDatabase() throws Exception {
        // A throwaway SettingActTest instance only lends its set-up method.
        new SettingActTest().freshDatabase();
    }

    @After
    public void drainLoader() throws InterruptedException {
        new SettingActTest().drainLoader();
    }

    /** Starts the picker and lets its grid fill (the adapters are set 100 ms after start). */
    static <T extends Activity> AdapterView<?> grid(Class<T> type, Intent intent, String adapterName) {
        Activity picker = Robolectric.buildActivity(type, intent).setup().get();
        // Moving the main looper clock 200 ms passes the 100 ms delay with margin, so the grid has
        // its adapter by the time it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The adapter name is handed to WallpaperTest.list to pick the grid out of the picker's
        // views.
        return WallpaperTest.list(picker.getWindow().getDecorView(), adapterName);
    }

    static void tapItem(AdapterView<?> grid, int position) {
        // Builds a real row view, with a throwaway FrameLayout as its parent, so the click
        // listener receives a view. The position doubles as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, new FrameLayout(grid.getContext())), position, position);
    }

    @Test
    public void iconPickerReturnsTheCurrentIconOrTheTappedAssetPicture() {
        Bundle extras = new Bundle();
        Bitmap current = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The current icon is an 8×8 bitmap put into the extras, along with an aspect of 2 by 1.
        BitmapUtils.putBitmap(extras, current);
        extras.putInt("aspectX", 2);
        extras.putInt("aspectY", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IconPickAct.class).putExtras(extras);

        AdapterView<?> icons = grid(IconPickAct.class, intent, "FolderImageAdapter");
        Activity picker = (Activity) icons.getContext();
        // Position 1 is an asset picture: the picker finishes with RESULT_OK and returns its asset
        // path under "extral_info".
        tapItem(icons, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("pic/android.png", shadowOf(picker).getResultIntent().getStringExtra("extral_info"));

        // A new picker from the same intent, because the first one has finished. Position 0
        // returns the current icon itself as "return-data", so its width is the 8 that was passed
        // in.
        icons = grid(IconPickAct.class, intent, "FolderImageAdapter");
        tapItem(icons, 0);
        Bitmap back = shadowOf((Activity) icons.getContext()).getResultIntent().getParcelableExtra("return-data");
        assertEquals(8, back.getWidth());
    }

    @Test
    public void clockPickerReturnsTheTappedClockFace() {
        AdapterView<?> clocks = grid(ClockPickAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ClockPickAct.class), "AssetClockAdapter");
        Activity picker = (Activity) clocks.getContext();
        // The first clock face comes back as the asset path clock/clock_3.png.
        tapItem(clocks, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("clock/clock_3.png", shadowOf(picker).getResultIntent().getStringExtra("extral_info"));
    }

    @Test
    public void folderAppPickerReturnsTheFolderWithTheCheckedApp() throws Exception {
        // A fake app is registered with a MAIN/LAUNCHER filter and a source directory, so the
        // picker has an app to list.
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(notes);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(notes, filter);
        pm.getInternalMutablePackageInfo("org.example.notes").applicationInfo.sourceDir = "/data/app/notes.apk";
        SettingActTest.startLauncher();
        Intent intent = new Intent();
        // The picker gets an empty FolderCell written into the intent. setClass comes afterwards,
        // so the same intent also names the picker.
        new FolderCell().writeToIntent(intent);
        intent.setClass(RuntimeEnvironment.getApplication(), FolderAppPickAct.class);
        FolderAppPickAct picker = Robolectric.buildActivity(FolderAppPickAct.class, intent).setup().get();

        ListView list = WallpaperTest.find(picker.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            // A row view is built for each position, and only the row whose item launches the fake
            // app has its check view clicked.
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (notes.equals(((com.talnotor.appcache.AppInfo) list.getItemAtPosition(i)).intent.getComponent())) {
                row.findViewById(R.id.item_check).performClick();
            }
        }
        // The back key ends the picker with RESULT_OK and the folder, which ItemCell.fromIntent
        // rebuilds with its one checked child.
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        FolderCell folder = (FolderCell) ItemCell.fromIntent(shadowOf(picker).getResultIntent());
        assertEquals(1, folder.children.size());
        assertEquals(notes, folder.children.get(0).intent.getComponent());
    }

    @Test
    public void folderAppPickerOpenedWithTheParkedFolderKeepsItsApps() throws Exception {
        SettingActTest.startLauncher();
        AppCell notes = new AppCell();
        notes.intent = new Intent().setClassName("org.example.notes", "org.example.notes.Main");
        FolderCell parked = new FolderCell();
        parked.children.add(notes);
        // No folder is passed in the intent. The picker takes the folder parked on the app object,
        // and back returns it with its one app kept.
        AnallApp.getInstance().setPendingObject(parked);
        FolderAppPickAct picker = Robolectric.buildActivity(FolderAppPickAct.class,
                new Intent(RuntimeEnvironment.getApplication(), FolderAppPickAct.class)).setup().get();
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        FolderCell folder = (FolderCell) ItemCell.fromIntent(shadowOf(picker).getResultIntent());
        assertEquals(1, folder.children.size());
    }

    /**
     * Writes a 300×300 PNG named picked.png into the cache directory and returns its file Uri.
     * Each call overwrites the same file.
     */
    static Uri picture() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(picked);
    }

    @Test
    public void galleryPictureIsCroppedIntoTheGalleryFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GalleryPickAct gallery = Robolectric.buildActivity(GalleryPickAct.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryPickAct.class)).setup().get();
        int before = gallery.adapter.getCount();
        gallery.findViewById(R.id.btn_add).performClick();
        // The add button asks the gallery for a picture with ACTION_PICK; the picked Uri is then
        // handed back as that request's result.
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
        CropImage crop = TileEditorsTest.open(gallery, CropImage.class);
        // The crop screen's view with id 1 is clicked, and TileEditorsTest.back hands the crop's
        // result back to the gallery page.
        crop.findViewById(1).performClick();
        TileEditorsTest.back(gallery, crop);

        // The gallery holds one more entry, with the new picture at position 0 and a non-empty
        // file behind it.
        assertEquals(before + 1, gallery.adapter.getCount());
        assertTrue(new File((String) gallery.adapter.getItem(0)).length() > 0);
    }

    @Test
    public void galleryPictureCroppedToTheScreenBecomesTheDesktopWallpaper() throws Exception {
        WallpaperPickAct pick = Robolectric.buildActivity(WallpaperPickAct.class).setup().get();
        pick.findViewById(R.id.desk_wallpaper_linear).performClick();
        LockScreenPaperPickAct papers = TileEditorsTest.open(pick, LockScreenPaperPickAct.class);
        // The icon_from_2 row asks the gallery for a picture, which is then cropped the same way
        // as in the gallery test.
        ThemeTests.tap(papers.getWindow().getDecorView(), papers.getString(R.string.icon_from_2));
        Intent gallery = shadowOf(papers).getNextStartedActivityForResult().intent;
        shadowOf(papers).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture()));
        CropImage crop = TileEditorsTest.open(papers, CropImage.class);
        crop.findViewById(1).performClick();
        TileEditorsTest.back(papers, crop);

        DisplayMetrics screen = papers.getResources().getDisplayMetrics();
        Bitmap wallpaper = WallpaperShadow.wallpaper;
        // The wallpaper's aspect must match the screen's short side over its long side within
        // 0.02; for example, a 480×800 screen gives 0.6, so 0.58 to 0.62 passes.
        assertEquals((double) Math.min(screen.widthPixels, screen.heightPixels) / Math.max(screen.widthPixels, screen.heightPixels),
                (double) wallpaper.getWidth() / wallpaper.getHeight(), 0.02);
        // The cropped desktop paper is stored as deskbg in the files directory, and LockSettings
        // points to that path.
        assertEquals(new File(papers.getFilesDir(), "deskbg").getAbsolutePath(), new LockSettings(papers).getWallpaper());
    }

    @Test
    public void paperDownloadShowsItsNotification() throws Exception {
        // Port 0 takes a free port, and the app's base URL is pointed at it. The finally block
        // resets the URL and stops the server even when an assertion fails.
        StubServer server = new StubServer(0, folder.getRoot());
        AppConfig.setBaseUrl("http://127.0.0.1:" + server.getPort());
        try {
            LockScreenPaperPickAct papers = Robolectric.buildActivity(LockScreenPaperPickAct.class,
                    new Intent(RuntimeEnvironment.getApplication(), LockScreenPaperPickAct.class).putExtra("papertype", 1)).setup().get();
            // Three pages on from the opening page is the one whose class list uses
            // PaperClassAdapter.
            papers.viewPager.setCurrentItem(papers.viewPager.getCurrentItem() + 3);
            SettingActTest.await(() -> WallpaperTest.list(papers.getWindow().getDecorView(), "PaperClassAdapter") != null);
            WallpaperTest.tapRow(WallpaperTest.list(papers.getWindow().getDecorView(), "PaperClassAdapter"), 0);
            LockScreenPaperListAct listAct = Robolectric.buildActivity(LockScreenPaperListAct.class,
                    shadowOf(papers).getNextStartedActivity()).setup().get();
            SettingActTest.await(() -> WallpaperTest.list(listAct.getWindow().getDecorView(), "LockScreenPaperAdapter") != null);
            WallpaperTest.tapRow(WallpaperTest.list(listAct.getWindow().getDecorView(), "LockScreenPaperAdapter"), 0);
            Intent paperIntent = shadowOf(listAct).getNextStartedActivity();
            LockScreenPaperDetailAct detail = Robolectric.buildActivity(LockScreenPaperDetailAct.class, paperIntent).setup().get();
            // a desktop paper's detail shows only its thumbnail, so the paper is fetched as a download task
            detail.findViewById(R.id.btn_download_text).performClick();

            NotificationManager notices = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
            // Exactly one notification is posted as soon as the download button is clicked.
            assertEquals(1, shadowOf(notices).getAllNotifications().size());
            // A record for the paper now shown, whose status is polled until it reads 8; the
            // downloaded file must then be non-empty.
            DownloadRecord record = detail.downloadManager.createRecord(detail.currentPaper, 1);
            SettingActTest.await(() -> record.getStatus() == 8);
            assertTrue(new File(record.getFullPath()).length() > 0);
        } finally {
            AppConfig.setBaseUrl(null);
            server.stop();
        }
    }

    @Test
    public void appListStylePageShowsAndStoresTheStyle() {
        AppThemeSettings settings = new AppThemeSettings(RuntimeEnvironment.getApplication());
        // Stored styles count from 0 while the radios count from 1: a stored 2 checks radio3, and
        // tapping the second picture stores 1 and checks radio2.
        settings.setThemeAppList(2);
        AppListStyleAct page = Robolectric.buildActivity(AppListStyleAct.class).setup().get();
        assertTrue(((RadioButton) page.findViewById(R.id.radio3)).isChecked());

        page.findViewById(R.id.radio_img_02).performClick();
        assertEquals(1, new AppThemeSettings(page).getThemeAppList());
        assertTrue(((RadioButton) page.findViewById(R.id.radio2)).isChecked());
    }
}
