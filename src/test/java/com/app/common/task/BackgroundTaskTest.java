package com.app.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;

import com.app.common.config.AppConfig;
import com.sun.net.httpserver.HttpServer;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.remote.PicClassRequest;
import com.welrovan.windowsphone8.server.ListLoadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/** A server task runs in the background and hands its parsed answer to the callback. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    private HttpServer server;
    private volatile String query;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wp8/PicClass.aspx", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] body = com.app.common.http.ParserBaseTest.CLASSES.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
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
    public void taskRunsAndCallsBack() throws Exception {
        final ParserBase[] parsed = new ParserBase[1];
        final Message[] result = new Message[1];
        final boolean[] started = new boolean[2];
        ListLoadTask task = new ListLoadTask(RuntimeEnvironment.getApplication())
                .setCategory("http://api.example/wp8/PicClass.aspx").setKeyword("typeid=2")
                .setCallback(request -> parsed[0] = request);
        task.setShowProgress(true).setCallback(new TaskCallback() {
            @Override
            public void onStatus(int taskId, boolean showProgress) {
                started[0] = true;
                started[1] = showProgress;
            }

            @Override
            public void onResult(int taskId, boolean success, Message msg) {
                result[0] = msg;
            }
        });
        task.execute();
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(started[0] && started[1]);
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
        assertEquals("typeid=2&pageindex=1", query);
        assertEquals(2, ((PicClassRequest) parsed[0]).classes.size());
    }
}
