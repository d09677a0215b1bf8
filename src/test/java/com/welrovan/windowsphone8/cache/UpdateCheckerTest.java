/*
 * Runs the whole update flow in an activity. The installed versionCode is forced to 0 so the
 * server's version counts as newer, and a three-byte file is planted at the package path. The test
 * waits for a CustomDialog, taps the R.string.update2 button, and then waits for an install
 * intent. Finally it compares the package file with the server's update1.apk.
 */
package com.welrovan.windowsphone8.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.ThemeTests;
import com.welrovan.windowsphone8.ui.dialog.CustomDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServerRule;

/** The JSON update check offers a newer version, downloads it, checks it by MD5 and installs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * One polling step: run the main looper's pending work, then give background threads 10 ms.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    @Test
    public void newVersionIsOfferedDownloadedOverAStaleFileAndInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's package manager shadow lets the test set the app's own installed
        // versionCode.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 0;
        File apk = UpdateChecker.apkFile();
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        new UpdateChecker(activity, false, false).checkUpdate();
        Dialog dialog = null;
        // The loop ends only when the latest dialog is a CustomDialog, so any other dialog shown
        // meanwhile does not stop the wait.
        for (int i = 0; i < 500 && !(dialog instanceof CustomDialog); i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());

        ThemeTests.find(dialog.getWindow().getDecorView(), activity.getString(R.string.update2)).performClick();
        Intent install = null;
        // getNextStartedActivity returns null until something is started, so the loop ends at the
        // first intent or after 500 rounds.
        for (int i = 0; i < 500 && install == null; i++) {
            idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // the stale file failed the MD5 check and was replaced by the server's package
        assertArrayEquals(Files.readAllBytes(new File(server.getDir(), "update1.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
    }
}
