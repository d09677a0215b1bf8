package z.hol.net.download.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.common.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import z.hol.model.FileInfo;
import z.hol.net.download.DownloadListener;

/** A task downloads from a local server into a file, pauses, and resumes from the saved bytes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {

    private final byte[] body = new byte[256 * 1024];
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        new Random(7).nextBytes(body);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/theme.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            if (range != null) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < body.length; i += 4096) {
                    out.write(body, i, Math.min(4096, body.length - i));
                    out.flush();
                    Thread.sleep(5);
                }
            } catch (Exception ignored) {
                // the client went away
            }
        });
        server.start();
        AppConfig.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        AppConfig.setBaseUrl(null);
        server.stop(0);
    }

    @Test
    public void downloadsPausesAndResumesIntoTheFile() throws Exception {
        DownloadTaskManager manager = DownloadTaskManager.getInstance(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<String>();
        manager.addListener(new DownloadListener() {
            @Override
            public void onTaskPaused(long id) {
                events.add("paused");
            }

            @Override
            public void onTaskCompleted(long id) {
                events.add("completed");
            }
        });
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/theme.apk");
        manager.addTask("http://themes.example/theme.apk", new FileInfo(5, "Theme", null, "4", file.getPath(), 1L));

        DownloadTask task = manager.getTask(5);
        waitFor(() -> task.getDownloadedSize() > 0);
        manager.pauseTask(5);
        assertEquals(DownloadTaskManager.STATUS_PAUSED, manager.getStatus(5));
        waitFor(() -> events.contains("paused"));
        Thread.sleep(200);
        long saved = file.length();
        assertTrue("partly saved: " + saved, saved > 0 && saved < body.length);

        manager.resumeTask(5);
        waitFor(() -> manager.getStatus(5) == DownloadTaskManager.STATUS_COMPLETED && events.contains("completed"));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(body.length, task.getTotalSize());
        assertEquals(100, task.getProgress());
        assertEquals("null", ranges.get(0));
        assertTrue(ranges.get(ranges.size() - 1).startsWith("bytes="));

        manager.deleteTask(5);
        assertEquals(DownloadTaskManager.STATUS_ERROR, manager.getStatus(5));
        assertTrue("a finished file stays", file.exists());
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
