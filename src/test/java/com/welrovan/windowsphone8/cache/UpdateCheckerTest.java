package com.welrovan.windowsphone8.cache;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.app.common.config.AppConfig;
import com.welrovan.windowsphone8.ui.dialog.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The JSON update check against the update server offers a newer version in its dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = new StubServer(0, folder.getRoot());
        AppConfig.setBaseUrl("http://127.0.0.1:" + server.getPort());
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

    @Test
    public void newVersionDialogShowsAtTheFirstCheck() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 0;
        new UpdateChecker(activity, false, false).checkUpdate();
        Dialog dialog = null;
        for (int i = 0; i < 500 && !(dialog instanceof CustomDialog); i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
    }
}
