/*
 * Runs one download in DownloadManagerAct against a local HttpServer and works the list rows as a
 * user would: stop, resume, wait for completion, then delete from the finished list. The server
 * sends headers at once but holds each body behind a latch, so the test decides when bytes flow.
 * The first request waits on gates[0], and every later one waits on gates[1]. Rows are rebuilt
 * from the list adapters instead of read from the screen. waitFor idles the main looper between
 * checks so status changes reach the adapters.
 */
package com.welrovan.windowsphone8.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.adapter.CompletedTaskAdapter;
import com.welrovan.windowsphone8.adapter.DownloadTaskAdapter;
import com.welrovan.windowsphone8.setting.ThemeTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import z.hol.model.FileInfo;
import z.hol.net.download.task.DownloadTaskManager;

/** The theme market's download manager lists a running task and a finished one and acts on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class)
public class DownloadManagerActTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled with the pattern (i * 7 + 3) at the start of the test, so the final byte comparison
     * catches data that is reordered, repeated or cut.
     */
    private final byte[] data = new byte[6000];
    /** The first request's body waits for the first gate, later ones for the second. */
    private final CountDownLatch[] gates = {new CountDownLatch(1), new CountDownLatch(1)};
    /**
     * The request count picks the gate. Math.min caps the index at 1, so the third and later
     * requests share gates[1].
     */
    private final AtomicInteger requests = new AtomicInteger();

    /**
     * Polls up to 1000 rounds of about 10 ms. It idles once more after the loop so that work
     * posted by the last change has run, then fails if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The first row of the list with that kind of adapter, freshly bound; null if it has none. */
    private static View firstRow(View root, Class<?> kind) {
        List<ListView> lists = new ArrayList<ListView>();
        collect(root, lists);
        for (ListView list : lists) {
            if (kind.isInstance(list.getAdapter()) && list.getAdapter().getCount() > 0) {
                // A null convertView makes the adapter build a new row from its current data, so
                // the texts show the latest task state.
                return list.getAdapter().getView(0, null, list);
            }
        }
        return null;
    }

    /**
     * Collects depth-first. The walk does not descend into a ListView once found, so only its own
     * adapter is used.
     */
    private static void collect(View v, List<ListView> lists) {
        if (v instanceof ListView) {
            lists.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), lists);
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void runningTaskIsPausedResumedFinishedAndDeleted() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        // The handler runs on a cached thread pool, so a body blocked on one request does not stop
        // a later request from being served. Headers with the full length go out first. The latch
        // wait is capped at 20 seconds, and an exception while writing is swallowed.
        server.createContext("/t.anall", ex -> {
            CountDownLatch gate = gates[Math.min(requests.getAndIncrement(), 1)];
            ex.sendResponseHeaders(200, data.length);
            try (OutputStream out = ex.getResponseBody()) {
                gate.await(20, TimeUnit.SECONDS);
                out.write(data);
            } catch (Exception e) {
                // the client went away
            }
        });
        server.start();
        try {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (i * 7 + 3);
            }
            DownloadManagerAct act = Robolectric.buildActivity(DownloadManagerAct.class).setup().get();
            final DownloadTaskManager manager = DownloadTaskManager.getInstance(act);
            File file = new File(folder.getRoot(), "t.anall");
            // Task id 7 is the key for every status check below and for getTask after the delete.
            manager.addTask("http://127.0.0.1:" + server.getAddress().getPort() + "/t.anall",
                    new FileInfo(7, "Green", null, "4", file.getPath(), System.currentTimeMillis()));
            // Ready or processing both count as started, because the body is still held at
            // gates[0].
            waitFor(() -> manager.getStatus(7) == DownloadTaskManager.STATUS_READY
                    || manager.getStatus(7) == DownloadTaskManager.STATUS_PROCESSING);

            View root = act.getWindow().getDecorView();
            View row = firstRow(root, DownloadTaskAdapter.class);
            assertEquals("Green", text(row, R.id.text_name));
            assertEquals(act.getString(R.string.stop), text(row, R.id.btn_status));
            // Clicking the stop button pauses the task. The rebuilt row then shows
            // R.string.already_stop.
            row.findViewById(R.id.btn_status).performClick();
            waitFor(() -> manager.getStatus(7) == DownloadTaskManager.STATUS_PAUSED);
            assertEquals(act.getString(R.string.already_stop), text(firstRow(root, DownloadTaskAdapter.class), R.id.text_status));

            // Opening gates[0] first lets the held first response finish. Any later request waits
            // on gates[1], so the task stays processing until the downloading list has been
            // checked.
            gates[0].countDown();
            firstRow(root, DownloadTaskAdapter.class).findViewById(R.id.btn_status).performClick();
            waitFor(() -> manager.getStatus(7) == DownloadTaskManager.STATUS_PROCESSING);
            assertEquals(1, act.downloadList.getDownloading().size());
            gates[1].countDown();
            waitFor(() -> manager.getStatus(7) == DownloadTaskManager.STATUS_COMPLETED);
            assertEquals(0, act.downloadList.getDownloading().size());
            assertArrayEquals(data, Files.readAllBytes(file.toPath()));

            // The next pager page holds the completed list. Idling lets that page be created and
            // bound before its row is read.
            act.viewPager.setCurrentItem(act.viewPager.getCurrentItem() + 1);
            shadowOf(Looper.getMainLooper()).idle();
            row = firstRow(root, CompletedTaskAdapter.class);
            assertEquals("Green", text(row, R.id.text_name));
            assertEquals(act.getString(R.string.theme_menu_apply), text(row, R.id.btn_status));
            // Delete opens a confirmation dialog. Tapping OK must remove the task from the manager
            // and leave the completed list empty.
            row.findViewById(R.id.btn_delete).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            ThemeTests.tap(confirm.getWindow().getDecorView(), act.getString(R.string.ok));
            assertNull(manager.getTask(7));
            assertNull(firstRow(root, CompletedTaskAdapter.class));
        } finally {
            gates[0].countDown();
            gates[1].countDown();
            server.stop(0);
        }
    }
}
