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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.common.config.AppConfig;
import com.app.common.device.DeviceInfo;
import com.app.download.bean.DownloadInfo;
import com.app.download.bean.DownloadManager;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/** The daily XML update check: it reaches the server through the host setting and offers the update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private File serverDir;
    private Activity activity;

    @Before
    public void start() throws Exception {
        serverDir = folder.newFolder("server");
        server = new StubServer(0, serverDir);
        AppConfig.setBaseUrl("http://127.0.0.1:" + server.getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfo.init(activity);
    }

    @After
    public void stop() {
        AppConfig.setBaseUrl(null);
        server.stop();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsOfferedAndOkDownloadsItForTheInstaller() throws Exception {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 0;
        new UpdateCheckTask(activity, AppConfig.getBaseUrl(), true).execute();
        Dialog dialog = null;
        for (int i = 0; i < 500 && !(dialog instanceof ThemedInputDialog); i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue("update dialog shown", dialog instanceof ThemedInputDialog && dialog.isShowing());

        button(dialog.getWindow().getDecorView(), activity.getString(R.string.ok)).performClick();
        File apk = new File(serverDir, "update1.apk");
        DownloadInfo info = DownloadManager.getInstance().taskStore.findByUrl(
                "http://127.0.0.1:" + server.getPort() + "/files/" + apk.getName());
        assertNotNull(info);
        Intent install = null;
        for (int i = 0; i < 500 && install == null; i++) {
            idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(info.hasStatus(8));
        assertEquals(apk.length(), new File(info.getFullPath()).length());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(info.getFullPath(), install.getData().getPath());
    }

    @Test
    public void currentVersionIsToldLatest() throws Exception {
        new UpdateCheckTask(activity, AppConfig.getBaseUrl(), true).execute();
        String latest = activity.getString(R.string.latest_version);
        for (int i = 0; i < 500 && !latest.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ThemedInputDialog);
    }
}
