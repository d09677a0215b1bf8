/*
 * Exercises the static helpers of BitmapUtils: downloading and then installing a package, the
 * download dialog's download and delete buttons, bitmaps carried in bundles, clock text, and
 * copying a file. The download tests rely on the StubServerRule server answering URLs under
 * /files/ with the files the test writes into its directory. Download work finishes off the test
 * thread. Each download test therefore alternates between idling the main looper and sleeping
 * until the task reports status 8. The task records live in the DownloadManager singleton's task
 * store, and the tests look them up by URL.
 */
package com.welrovan.windowsphone8.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.app.common.device.DeviceInfo;
import com.app.download.bean.DownloadInfo;
import com.app.download.bean.DownloadManager;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.ThemeTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** A folder item's app: the first tap downloads its package, a tap once it is there installs it. */
    @Test
    public void appPackageIsDownloadedThenHandedToTheInstaller() throws Exception {
        Files.write(new File(server.getDir(), "app.apk").toPath(), new byte[5000]);
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfo.init(app);
        String url = "http://api.example/files/app.apk";
        BitmapUtils.startDownload(app, url, "");
        DownloadInfo info = DownloadManager.getInstance().taskStore.findByUrl(url);
        // Gives up after 500 rounds of idling plus 10 ms, about five seconds. Callbacks posted to
        // the main looper run only when the test idles it.
        for (int i = 0; i < 500 && !info.hasStatus(8); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(5000, new File(info.getFullPath()).length());
        // The first call only downloads. No activity may start until the file is there.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The second call with the same URL finds the finished file. It starts the installer with
        // a VIEW intent of the package MIME type, pointing at the downloaded path.
        BitmapUtils.startDownload(app, url, "");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(info.getFullPath(), install.getData().getPath());
    }

    /** The lock-screen APK dialog starts the download, and once it is there can delete it. */
    @Test
    public void downloadDialogStartsAndDeletesTheDownload() throws Exception {
        Files.write(new File(server.getDir(), "lock.apk").toPath(), new byte[3000]);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfo.init(activity);
        String url = "http://api.example/files/lock.apk";
        DownloadInfo info = new DownloadInfo(url, "WP8Lockscreen.apk");
        // With 0 as the last argument, the dialog offers the button labelled R.string.download.
        // The test finds that button by its text and clicks it.
        BitmapUtils.showDownloadDialog(activity, info, 0);
        ThemeTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.download))
                .performClick();
        for (int i = 0; i < 500 && !info.hasStatus(8); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        File file = new File(info.getFullPath());
        assertEquals(3000, file.length());

        // With 1, the dialog offers the button labelled R.string.delete. Clicking it must remove
        // both the file and the task record from the store.
        BitmapUtils.showDownloadDialog(activity, info, 1);
        ThemeTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.delete))
                .performClick();
        assertFalse(file.exists());
        assertNull(DownloadManager.getInstance().taskStore.findByUrl(url));
    }

    /** A tile editor hands icons to the icon picker and back in the extras, each under its index. */
    @Test
    public void bitmapsTravelInExtrasUnderTheirIndex() {
        Bundle bundle = new Bundle();
        // One bitmap is stored without an index and one under index 1. getBitmap(intent) returns
        // the unindexed one. Index 2 was never stored, so it gives null, and an intent without
        // extras gives null.
        BitmapUtils.putBitmap(bundle, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        BitmapUtils.putBitmap(bundle, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 1);
        Intent intent = new Intent().putExtras(bundle);
        assertNotNull(BitmapUtils.getBitmap(intent));
        assertNotNull(BitmapUtils.getBitmap(intent.getExtras(), 1));
        assertNull(BitmapUtils.getBitmap(intent.getExtras(), 2));
        assertNull(BitmapUtils.getBitmap(new Intent()));
    }

    /** The lock screen and status bar clock follow the system's 12/24-hour setting. */
    @Test
    public void clockTextFollowsThe12HourSetting() {
        // In "12" mode, "13:05" becomes "1:05" with "PM", and "00:30" becomes "12:30" with "AM".
        // With "24" or null, the text is kept as given and the second element is empty.
        assertArrayEquals(new String[] {"1:05", "PM"}, BitmapUtils.formatTime("13:05", "12"));
        assertArrayEquals(new String[] {"12:30", "AM"}, BitmapUtils.formatTime("00:30", "12"));
        assertArrayEquals(new String[] {"13:05", ""}, BitmapUtils.formatTime("13:05", "24"));
        assertArrayEquals(new String[] {"13:05", ""}, BitmapUtils.formatTime("13:05", null));
    }

    @Test
    public void copyMakesTheTargetFolders() throws Exception {
        File src = new File(server.getDir(), "a.png");
        Files.write(src.toPath(), new byte[] {1, 2, 3});
        File dest = new File(server.getDir(), "x/y/b.png");
        // The folders x/y do not exist yet, so copyFile must create them before writing. The File
        // overload returns false for a missing source rather than throwing.
        assertTrue(BitmapUtils.copyFile(src.getPath(), dest.getPath()));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(dest.toPath()));
        assertFalse(BitmapUtils.copyFile(new File(server.getDir(), "missing"), dest));
    }
}
