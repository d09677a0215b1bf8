/*
 * Exercises ThemeApi's JSON calls against the stub server, each answer going through the API's own
 * handlers. Every test first clears the API singleton, then makes calls with an Answer listener
 * that polls the main looper until the handler reports success or failure. The calls cover a class
 * list sorted by downloads and its search, detail of a known and an unknown theme, and a comment
 * refused without a stored token and then accepted and listed first.
 */
package com.welrovan.windowsphone8.net.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mgyun.general.base.http.async.HttpResult;
import com.mgyun.general.base.http.async.ResponseListener;
import com.mgyun.login.account.LoginUser;
import com.welrovan.windowsphone8.model.Comment;
import com.welrovan.windowsphone8.model.PagedList;
import com.welrovan.windowsphone8.model.Theme;
import com.welrovan.windowsphone8.model.ThemeDetail;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.StubServerRule;

/** The JSON theme store API, answered by the local server through ThemeApi's own handlers. */
@RunWith(RobolectricTestRunner.class)
public class ThemeApiServerTest {
    /**
     * The rule provides the local server for each test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();
    private ThemeApi api;

    @Before
    public void start() throws Exception {
        // the singleton keeps the application of an earlier test, whose preferences hold no sign-in
        Field instance = ThemeApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        api = ThemeApi.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Waits for the answer of one request and returns what its handler made of it. */
    static class Answer extends ResponseListener {
        /**
         * The parsed result on success; it stays null on failure, so a refused or failed request
         * reads as null.
         */
        Object data;
        /**
         * Set by either callback; the polling loop stops on it.
         */
        boolean done;

        /**
         * Up to 500 rounds of running main-looper work and sleeping 10 ms, about five seconds,
         * before failing with "no answer".
         */
        Object await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return data;
        }

        protected void onSuccess(int type, int status, Header[] headers, HttpResult result) {
            data = result.getData();
            done = true;
        }

        protected void onFailure(int type, int status, Header[] headers, HttpResult result, Throwable error) {
            done = true;
        }

        /**
         * The remaining callbacks are left empty; only success or failure ends the wait.
         */
        protected void onStart(int type) {
        }

        protected void onProgress(int type, int done, int total) {
        }

        protected void onRetry(int type, int retry) {
        }

        protected void onFinish(int type) {
        }

        protected void onCancel(int type) {
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsFilterByClassAndSortByDownloads() throws Exception {
        Answer answer = new Answer();
        // Class 2 sorted "hot" should give two themes on one page, the more downloaded first.
        api.getThemeList(2, "hot", 1, 0, answer);
        PagedList<Theme> list = (PagedList<Theme>) answer.await();
        assertEquals(2, list.items.size());
        assertEquals("Crimson", list.items.get(0).getName());
        assertTrue(list.items.get(0).getDownTimes() > list.items.get(1).getDownTimes());
        assertEquals(1, list.pageCount);

        answer = new Answer();
        // The search "ann" is expected to match two themes.
        api.searchThemes("ann", "hot", 1, answer);
        list = (PagedList<Theme>) answer.await();
        assertEquals(2, list.items.size());
    }

    @Test
    public void unknownThemeGivesNoDetail() throws Exception {
        Answer answer = new Answer();
        api.getThemeDetail(3, "", answer);
        ThemeDetail detail = (ThemeDetail) answer.await();
        assertEquals("Ann", detail.getCreateUser());
        assertEquals(2, detail.getPhotos().length);

        answer = new Answer();
        // An id the server does not know gives null data instead of a detail.
        api.getThemeDetail(999, "", answer);
        assertNull(answer.await());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void postedCommentIsListedFirst() throws Exception {
        Answer answer = new Answer();
        // No token is stored yet, so the post gives no data.
        api.postComment(2, "Bright and clear", 5, "", answer);
        assertNull("refused without sign-in", answer.await());

        // commit writes the token at once, before the next post reads the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginUser.PREFS, Context.MODE_PRIVATE).edit()
                .putString(LoginUser.KEY_TOKEN, "t0k3n-1").commit();
        answer = new Answer();
        api.postComment(2, "Bright and clear", 5, "", answer);
        // With the token, the accepted post gives data 1.
        assertEquals(1, answer.await());

        answer = new Answer();
        // The new comment must come first in the theme's comment list.
        api.getCommentList(2, 1, answer);
        PagedList<Comment> comments = (PagedList<Comment>) answer.await();
        assertNotNull(comments);
        assertEquals("Bright and clear", comments.items.get(0).getContent());
    }
}
