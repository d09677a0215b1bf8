package com.welrovan.windowsphone8.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.setting.model.LaunchItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** A wallpaper download runs to the end in the background, with its progress notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void wallpaperIsDownloadedWithANotification() throws Exception {
        File dir = folder.newFolder("server");
        Files.write(new File(dir, "paper.jpg").toPath(), new byte[4000]);
        StubServer server = new StubServer(0, dir);
        Application app = RuntimeEnvironment.getApplication();
        DirectoryManager.init(app, "DownloadRecordStoreTest");
        try {
            LaunchItem item = new LaunchItem();
            item.setKey("http://127.0.0.1:" + server.getPort() + "/files/paper.jpg");
            DownloadRecordStore store = DownloadRecordStore.getInstance();
            DownloadRecord record = store.createRecord(item, 1);
            store.addRecord(app, record, true);
            for (int i = 0; i < 500 && record.getStatus() != 8; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(8, record.getStatus());
            assertEquals(4000, new File(record.getFullPath()).length());
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(R.layout.down_notify,
                    shadowOf(nm).getNotification(record.getFileName().hashCode()).contentView.getLayoutId());
        } finally {
            server.stop();
        }
    }
}
