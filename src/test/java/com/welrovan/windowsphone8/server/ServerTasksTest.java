/*
 * Runs three background tasks that fetch XML from the stub server and pass the parsed request to a
 * shared callback. Each result is appended to one list, and every task is awaited before the next
 * starts, so its index matches the order the tasks run. The tasks load wallpaper classes, search
 * engines and a link list.
 */
package com.welrovan.windowsphone8.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.app.common.config.AppConfig;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.remote.LinkListRequest;
import com.welrovan.windowsphone8.remote.PicClassRequest;
import com.welrovan.windowsphone8.remote.SearchEngineRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/** The XML server calls of the launcher, answered by the local server through the app's parsers. */
@RunWith(RobolectricTestRunner.class)
public class ServerTasksTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callback, in the order results arrive.
     */
    private final List<ParserBase> results = new ArrayList<ParserBase>();
    private final ResultCallback callback = new ResultCallback() {
        public void onResult(ParserBase obj) {
            results.add(obj);
        }
    };

    /**
     * Polls up to 500 rounds of main-looper work plus 10 ms sleeps, then asserts the exact count,
     * so an extra result also fails.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, results.size());
    }

    @Test
    public void wallpaperClassesAndSearchPageLists() throws Exception {
        // ListLoadTask takes the URL through setCategory and the query through setKeyword.
        new ListLoadTask(context).setCategory("http://api.example/wp8/PicClass.aspx").setKeyword("typeid=1")
                .setCallback(callback).execute();
        await(1);
        PicClassRequest classes = (PicClassRequest) results.get(0);
        assertEquals(1, classes.classes.size());
        assertEquals("Lock plain", classes.classes.get(0).getThemeName());

        // FetchTask takes the URL through setKey and the query through setValue.
        new FetchTask(context).setKey("http://api.example/wp8/EngineList.aspx").setValue("fromid=1")
                .setCallback(callback).execute();
        await(2);
        SearchEngineRequest engines = (SearchEngineRequest) results.get(1);
        assertEquals("Google", engines.engines.get(0).getName());
        // The engine's description must start with the configured base URL followed by "/files/".
        assertTrue(engines.engines.get(0).getDescription().startsWith(AppConfig.getBaseUrl() + "/files/"));

        // QueryTask takes the URL through setKeyword and the query through setCategory, and its
        // callback through setListener.
        new QueryTask(context).setKeyword("http://api.example/wp8/UrlList.aspx").setCategory("fromid=1")
                .setListener(callback).execute();
        await(3);
        LinkListRequest links = (LinkListRequest) results.get(2);
        // Three links, the second with the path "Tools".
        assertEquals(3, links.links.size());
        assertEquals("Tools", links.links.get(1).getPath());
    }
}
