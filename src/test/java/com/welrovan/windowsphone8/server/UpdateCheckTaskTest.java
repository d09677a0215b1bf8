/*
 * Runs the update check against the stub server through the configured base URL. Setting the
 * installed version code to 0 makes the server's version newer, so a themed dialog is offered.
 * Pressing OK queues a download of update1.apk and, once it finishes, starts an install intent on
 * the saved file. Leaving the version as installed gives a "latest version" toast and no dialog.
 */
package com.welrovan.windowsphone8.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.app.common.config.AppConfig;
import com.app.common.device.DeviceInfo;
import com.app.download.bean.DownloadInfo;
import com.app.download.bean.DownloadManager;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.ThemeTests;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServerRule;

/** The daily XML update check: it reaches the server through the host setting and offers the update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTaskTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Device info is set up from the activity before any task runs.
        DeviceInfo.init(activity);
    }

    /**
     * One round: runs pending main-looper work, then sleeps 10 ms so background threads can move
     * on.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    @Test
    public void newerVersionIsOfferedAndOkDownloadsItForTheInstaller() throws Exception {
        // Version 0 in the shadow package info makes any version the server reports newer.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 0;
        new UpdateCheckTask(activity, AppConfig.getBaseUrl(), true).execute();
        Dialog dialog = null;
        // Other dialogs are skipped; the loop ends only at a ThemedInputDialog or after 500
        // rounds.
        for (int i = 0; i < 500 && !(dialog instanceof ThemedInputDialog); i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue("update dialog shown", dialog instanceof ThemedInputDialog && dialog.isShowing());

        // The OK button is found by its text in the dialog's view tree.
        ThemeTests.find(dialog.getWindow().getDecorView(), activity.getString(R.string.ok)).performClick();
        File apk = new File(server.getDir(), "update1.apk");
        // The download is already in the task store right after the click, under the server URL of
        // update1.apk.
        DownloadInfo info = DownloadManager.getInstance().taskStore.findByUrl(server.url("/files/" + apk.getName()));
        assertNotNull(info);
        Intent install = null;
        // Waits up to 500 rounds for the install activity to be started.
        for (int i = 0; i < 500 && install == null; i++) {
            idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        // Status 8 and a file as long as the served APK mean the download completed.
        assertTrue(info.hasStatus(8));
        assertEquals(apk.length(), new File(info.getFullPath()).length());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent is a view action on the downloaded file's path.
        assertEquals(info.getFullPath(), install.getData().getPath());
    }

    @Test
    public void currentVersionIsToldLatest() throws Exception {
        // The installed version is left as it is, so the server offers nothing newer.
        new UpdateCheckTask(activity, AppConfig.getBaseUrl(), true).execute();
        String latest = activity.getString(R.string.latest_version);
        for (int i = 0; i < 500 && !latest.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
        // No update dialog may be shown alongside the toast.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ThemedInputDialog);
    }
}
