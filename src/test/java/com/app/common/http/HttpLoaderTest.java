/*
 * Starts a local HTTP server before each test that records each query string and answers with a
 * settable XML body and status code. It then points AppConfig's base URL at that server, so
 * HttpLoader requests for the app's URLs are rewritten to it. The tests check paging through a
 * shared PageInfo, reading a cached answer after the server has stopped, and the results for
 * malformed XML and for an HTTP error. After each test the base URL is cleared and the server
 * stopped.
 */
package com.app.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.common.config.AppConfig;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.windowsphone8.remote.PicClassRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** HttpLoader fetches from the app's server hosts, sent to a local server by the host setting. */
@RunWith(RobolectricTestRunner.class)
public class HttpLoaderTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds to it while the test thread reads it.
     */
    private final List<String> queries = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Volatile because a test changes it while the server thread reads it; httpCode is volatile
     * for the same reason.
     */
    private volatile String answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><code>1</code><pagecount>3</pagecount>"
            + "<picclass><classid>7</classid><classname>Nature</classname><nums>12</nums><imgurl>http://api.example/n.png</imgurl></picclass>"
            + "<picclass><classid>9</classid><classname>City</classname><nums>4</nums><imgurl>http://api.example/c.png</imgurl></picclass></root>";
    private volatile int httpCode = 200;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wp8/PicClass.aspx", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(httpCode, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppConfig.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared before the server stops, so the setting does not carry over into other tests.
        AppConfig.setBaseUrl(null);
        server.stop(0);
    }

    /**
     * A fixed URL on the app's host; the configured base URL rewrites it to the local server.
     */
    private String url() {
        return "http://api.example/wp8/PicClass.aspx";
    }

    @Test
    public void fetchesPagesFromTheConfiguredServer() {
        PageInfo page = new PageInfo();
        PicClassRequest first = (PicClassRequest) HttpLoader.fetch(new PicClassRequest(), RuntimeEnvironment.getApplication(),
                url(), "typeid=2", page);
        assertEquals(2, first.classes.size());
        // The first fetch asks for page 1; the loader appends pageindex to the given query.
        assertEquals("typeid=2&pageindex=1", queries.get(0));

        HttpLoader.fetch(new PicClassRequest(), RuntimeEnvironment.getApplication(), url(), "typeid=2", page);
        // Reusing the same PageInfo moves the request to page 2, and its index follows.
        assertEquals("typeid=2&pageindex=2", queries.get(1));
        assertEquals(2, page.getPageIndex());
        // Hosts that are not the app's servers stay as written.
        assertEquals("http://play.google.com/store", AppConfig.rewrite("http://play.google.com/store"));
    }

    @Test
    public void cachedAnswerIsReadWithoutTheServer() {
        String cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "classes.dat").getPath();
        // The first fetch reaches the server and writes the cache file.
        HttpLoader.fetch(new PicClassRequest(), RuntimeEnvironment.getApplication(), url(), "", null, cache, true, true);
        // With the server stopped, the second answer can only come from the cache.
        server.stop(0);

        PicClassRequest cached = (PicClassRequest) HttpLoader.fetch(new PicClassRequest(),
                RuntimeEnvironment.getApplication(), url(), "", null, cache, true, true);
        assertTrue(cached.fromCache);
        assertEquals("Nature", cached.classes.get(0).getThemeName());
    }

    @Test
    public void failedAnswers() {
        // The unclosed picclass element makes the XML malformed.
        answer = "<root><picclass></root>";
        ParserBase broken = HttpLoader.fetch(new PicClassRequest(), RuntimeEnvironment.getApplication(), url(), "", null);
        assertTrue(broken.hasError());
        // A parse failure still returns a result object, marked as having an error and not
        // successful.
        assertFalse(broken.status.success);

        httpCode = 500;
        // An HTTP 500 gives null instead of a result.
        assertNull(HttpLoader.fetch(new PicClassRequest(), RuntimeEnvironment.getApplication(), url(), "", null));
    }
}
