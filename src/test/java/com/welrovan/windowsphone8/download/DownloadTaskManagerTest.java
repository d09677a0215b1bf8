/*
 * Drives one theme download end to end against a local HTTP server that answers byte ranges but
 * holds back the second half of every answer until a latch opens. The test starts the download
 * through the manager and waits until half of the 10000 bytes are recorded. It then checks the
 * five 2000-byte range requests and works the download manager screen: it pauses the row, opens
 * the latch, resumes, and compares the file with the served bytes. Last, it moves to the finished
 * page and deletes the download through the row's popup. The server threads and the test share the
 * byte array, the latch and the list of received ranges.
 */
package com.welrovan.windowsphone8.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.db.DownloadDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** A theme download in five parts, seen and driven from the download manager screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class)
public class DownloadTaskManagerTest {
    /**
     * Bytes the server answers with, filled by the test before the server starts.
     */
    private final byte[] data = new byte[10000];
    /**
     * Until counted down, each response stalls after sending half its body, for at most 20
     * seconds.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Range header of every request in arrival order; server threads add to it and the test reads
     * it, both under the list's own lock.
     */
    private final List<String> ranges = new ArrayList<String>();

    /** Serves byte ranges; the second half of each waits until the gate opens. */
    private HttpServer startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back from getAddress to
        // build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool lets several range requests run together, so each can sit on the gate at the same
        // time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/theme.anall", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            synchronized (ranges) {
                ranges.add(range);
            }
            // Strips the six characters of "bytes=" and splits with limit -1 so an open end keeps
            // an empty second field: "4000-" gives ["4000", ""].
            String[] r = range.substring(6).split("-", -1);
            int from = Integer.parseInt(r[0]);
            // The end is inclusive, hence the +1: "bytes=2000-3999" gives from 2000 and length
            // 2000, while "bytes=1000-" runs to 9999 and gives length 9000.
            int length = (r[1].isEmpty() ? data.length - 1 : Integer.parseInt(r[1])) - from + 1;
            ex.sendResponseHeaders(206, length);
            try (OutputStream out = ex.getResponseBody()) {
                // The first half is flushed at once so the client records progress; for a
                // 2000-byte part, 1000 bytes go out now.
                out.write(data, from, length / 2);
                out.flush();
                // After 20 seconds the wait gives up and the rest is sent anyway.
                gate.await(20, TimeUnit.SECONDS);
                // length - length / 2 also covers odd lengths: 1999 bytes go out as 999, then
                // 1000.
                out.write(data, from + length / 2, length - length / 2);
            } catch (Exception e) {
                // the client went away
            }
        });
        server.start();
        return server;
    }

    /**
     * Polls up to 1000 times, running pending main-looper work and sleeping 10 ms each round
     * (about ten seconds), then fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The list that shows rows after the screen's one-second refresh, laid out; null if none. */
    private static ListView shown(DownloadAct act) {
        // Moves the main looper's clock forward a second so the screen's timed refresh has run
        // before the lists are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<ListView> lists = new ArrayList<ListView>();
        collect(act.getWindow().getDecorView(), lists);
        for (ListView list : lists) {
            if (list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                // The list is measured and laid out at 480 by 800 so it creates row views that
                // getChildAt can return.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return list;
            }
        }
        return null;
    }

    /**
     * Depth-first walk that keeps every ListView it reaches and does not look inside a list's own
     * rows.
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

    /**
     * Throws if the id is missing from the row or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void themeDownloadRunsInPartsPausesResumesAndIsDeleted() throws Exception {
        // The bytes follow i * 31 + 7 cut to a byte, so data written at a wrong offset fails the
        // final comparison.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31 + 7);
        }
        HttpServer server = startServer();
        try {
            final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/theme.anall";
            DownloadAct act = Robolectric.buildActivity(DownloadAct.class).setup().get();
            DownloadTaskManager.getInstance(act).startDownload(url, "Blue", DeskItemWriter.getThemeDir());
            final DownloadDao dao = DownloadDao.getInstance();
            // 5000 is five parts, each stalled after 1000 of its 2000 bytes.
            waitFor(() -> dao.getTaskByUrl(url).getDownloadedSize() == 5000);
            synchronized (ranges) {
                // Expects the ranges 0-1999, 2000-3999, up to 8000-9999, in any order.
                for (int part = 0; part < 5; part++) {
                    assertTrue(ranges.contains("bytes=" + part * 2000 + "-" + (part * 2000 + 1999)));
                }
            }

            // running: shown with its progress, paused from its action
            View row = shown(act).getChildAt(0);
            assertEquals("Blue", text(row, R.id.tv_title));
            // 5000 of 10000 bytes shows as 50%.
            assertEquals("50%", text(row, R.id.tv_percent));
            row.findViewById(R.id.tv_action).performClick();
            // The pause click sets status 16 straight away, while the parts are still held on the
            // gate.
            assertEquals(16, dao.getTaskByUrl(url).getStatus());
            // Opening the gate lets the held responses end, so the requests made after resuming
            // are not stalled.
            gate.countDown();

            // resumed from the same action, it completes from where it stopped
            shown(act).getChildAt(0).findViewById(R.id.tv_action).performClick();
            // Status 8 is what the task holds once the resumed download has finished.
            waitFor(() -> dao.getTaskByUrl(url).getStatus() == 8);
            DownloadRecord record = dao.getTaskByUrl(url);
            // The whole file must equal the served bytes, which shows each part went on from the
            // offset where it stopped.
            assertArrayEquals(data, Files.readAllBytes(new File(record.getFullPath()).toPath()));
            // Once finished, the running list has no rows left, so no list is found.
            assertNull(shown(act));

            // finished list; deleted through the row's popup
            act.viewPager.setCurrentItem(act.viewPager.getCurrentItem() + 1);
            ListView finished = shown(act);
            assertEquals(1, finished.getAdapter().getCount());
            assertEquals(act.getString(R.string.downloaded), text(finished.getChildAt(0), R.id.tv_status));
            finished.getChildAt(0).performClick();
            PopupWindow popup = shadowOf(act.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.tv_delete).performClick();
            // After deletion the DAO hands back a record with id 0 for this URL.
            assertEquals(0, dao.getTaskByUrl(url).getId());
            assertFalse(new File(record.getFullPath()).exists());
            assertEquals(0, finished.getAdapter().getCount());
        } finally {
            // Opening the gate here also frees any handler still waiting if the test failed early;
            // the server then stops without delay.
            gate.countDown();
            server.stop(0);
        }
    }
}
