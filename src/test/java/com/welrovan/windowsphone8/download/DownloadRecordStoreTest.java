/*
 * Downloads through DownloadRecordStore using a record created from a LaunchItem whose key is the
 * URL. After adding the record, each test polls until the record reports status 8. The first test
 * uses the StubServerRule server with true passed to addRecord. It checks the file length and the
 * notification posted under the hash of the file name. The second plants the first 1000 bytes on
 * disk and uses a local server that always answers 200 with the whole body. It checks that the
 * file ends up holding the body once.
 */
package com.welrovan.windowsphone8.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.setting.model.LaunchItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServerRule;

/** A wallpaper download runs to the end in the background, with its progress notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordStoreTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void wallpaperIsDownloadedWithANotification() throws Exception {
        Files.write(new File(server.getDir(), "paper.jpg").toPath(), new byte[4000]);
        Application app = RuntimeEnvironment.getApplication();
        DirectoryManager.init(app, "DownloadRecordStoreTest");
        LaunchItem item = new LaunchItem();
        item.setKey(server.url("/files/paper.jpg"));
        DownloadRecordStore store = DownloadRecordStore.getInstance();
        DownloadRecord record = store.createRecord(item, 1);
        store.addRecord(app, record, true);
        // Up to 500 rounds of idling plus 10 ms; the status check is repeated below so a timeout
        // fails clearly.
        for (int i = 0; i < 500 && record.getStatus() != 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(8, record.getStatus());
        assertEquals(4000, new File(record.getFullPath()).length());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the hashCode of the record's file name, so the lookup must use
        // that same value to find the down_notify layout.
        assertEquals(R.layout.down_notify,
                shadowOf(nm).getNotification(record.getFileName().hashCode()).contentView.getLayoutId());
    }

    @Test
    public void resumedDownloadAnsweredWithTheWholeFileIsNotAppended() throws Exception {
        final byte[] data = new byte[4000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31 + 7);
        }
        // a server that ignores the range and answers 200 with the whole file
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Sends all 4000 bytes with 200 and ignores any Range header the client sends.
        http.createContext("/resumed.jpg", ex -> {
            ex.sendResponseHeaders(200, data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        });
        http.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            DirectoryManager.init(app, "DownloadRecordStoreTest");
            LaunchItem item = new LaunchItem();
            item.setKey("http://127.0.0.1:" + http.getAddress().getPort() + "/resumed.jpg");
            DownloadRecordStore store = DownloadRecordStore.getInstance();
            DownloadRecord record = store.createRecord(item, 1);
            File file = new File(record.getFullPath());
            file.getParentFile().mkdirs();
            // Places the first 1000 bytes on disk at the record's path, as a download stopped part
            // way would leave them.
            Files.write(file.toPath(), Arrays.copyOf(data, 1000));
            store.addRecord(app, record, false);
            for (int i = 0; i < 500 && record.getStatus() != 8; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(8, record.getStatus());
            // Appending the 4000-byte body to the 1000 planted bytes would give 5000 bytes. The
            // file must match the 4000 served bytes exactly.
            assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        } finally {
            http.stop(0);
        }
    }
}
