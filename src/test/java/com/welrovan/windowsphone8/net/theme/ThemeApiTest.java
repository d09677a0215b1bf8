package com.welrovan.windowsphone8.net.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.common.config.AppConfig;
import com.mgyun.general.base.http.handler.CallbackResponseHandler;
import com.mgyun.general.base.http.handler.ResponseListener;
import com.mgyun.general.base.http.handler.ResponseResult;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.windowsphone8.model.PagedList;
import com.welrovan.windowsphone8.model.Theme;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A theme list request goes to the configured server and its parsed page reaches the view's listener. */
@RunWith(RobolectricTestRunner.class)
public class ThemeApiTest {

    private HttpServer server;
    private final List<String> queries = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/theme/list", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] json = ("{\"status\":1,\"pagecount\":3,\"pageno\":1,\"data\":["
                    + "{\"id\":7,\"name\":\"Metro\",\"price\":0},{\"id\":8,\"name\":\"Tiles\",\"price\":2}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, json.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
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
    public void themeListArrivesAsPagedList() throws Exception {
        final List<String> calls = new ArrayList<String>();
        final Object[] data = new Object[1];
        ResponseListener view = new ResponseListener() {
            public void onStart(int type) {
                calls.add("start " + type);
            }

            public void onProgress(int type, int done, int total) {
            }

            public void onRetry(int type, int retry) {
            }

            public void onSuccess(int type, int status, Header[] headers, ResponseResult result) {
                calls.add("success " + type + " " + status);
                data[0] = result.getData();
            }

            public void onFailure(int type, int status, Header[] headers, ResponseResult result, Throwable error) {
                calls.add("failure " + type + " " + status + " " + error);
            }

            public void onFinish(int type) {
                calls.add("finish " + type);
            }

            public void onCancel(int type) {
            }
        };
        ThemeApi.getInstance(RuntimeEnvironment.getApplication())
                .getThemeList(2, "hot", 1, 0, new CallbackResponseHandler(view));

        long end = System.currentTimeMillis() + 20000;
        while (!calls.contains("finish 3") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[start 3, success 3 200, finish 3]", calls.toString());
        PagedList<Theme> page = (PagedList<Theme>) data[0];
        assertEquals(1, page.pageNo);
        assertEquals(2, page.items.size());
        assertEquals("Tiles", page.items.get(1).getName());
        String query = queries.get(0);
        assertTrue(query, query.contains("cid=2") && query.contains("order=hot") && query.contains("pageno=1"));
    }
}
