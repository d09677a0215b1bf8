package com.welrovan.windowsphone8.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.app.common.config.AppConfig;
import com.welrovan.windowsphone8.model.UpdateResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;

import stubserver.StubServer;
import z.hol.net.download.DownloadListener;
import z.hol.net.download.FileDownloader;
import z.hol.utils.digest.Md5Utils;

/** The JSON update check compares the installed version with the server's, and hands out the package. */
@RunWith(RobolectricTestRunner.class)
public class NetUpdateCheckerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = new StubServer(0, folder.newFolder("server"));
        AppConfig.setBaseUrl("http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stop() {
        AppConfig.setBaseUrl(null);
        server.stop();
    }

    @Test
    public void olderVersionGetsThePackageWithItsDigest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(new NetUpdateChecker(app).getUpdateInfo().isUpdate());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        UpdateResult result = new NetUpdateChecker(app).getUpdateInfo();
        assertTrue(result.isUpdate());
        assertEquals(1, result.versionCode);

        File apk = new File(folder.getRoot(), "update.apk");
        final boolean[] done = new boolean[1];
        new FileDownloader(0, result.url, apk.getPath(), new DownloadListener() {
            public void onComplete(long id) {
                done[0] = true;
            }
        }).run();
        assertTrue(done[0]);
        try (FileInputStream in = new FileInputStream(apk)) {
            assertTrue(result.extra.equalsIgnoreCase(Md5Utils.getMd5(in)));
        }
    }
}
