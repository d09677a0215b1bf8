/*
 * Covers the XML request classes against the stub server, which answers URLs on example hosts.
 * Theme lists are paged through one shared PageInfo, sorted and filtered by class, and class
 * counts are read from a file in the server's directory. Further tests fetch detail and replies,
 * download a theme file and apply its colour, and follow a shared theme from upload through
 * review. The last test reads wallpaper lists by type, order and keyword.
 */
package com.welrovan.windowsphone8.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.app.common.http.PageInfo;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.settings.LauncherSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.StubServerRule;

/** The XML theme store and wallpaper lists, answered by the local server through the app's parsers. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreRequestsTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a ThemeListRequest for the given query; page may be null when paging is not checked.
     */
    private ThemeListRequest list(String query, PageInfo page) {
        return new ThemeListRequest().fetch(context, "http://themes.example/wp8/ThemeList.aspx?" + query, "", page, true);
    }

    @Test
    public void themeListsPageSortAndFilterByClass() {
        PageInfo page = new PageInfo();
        // With two per page and sort 4, the first page starts with Crimson, whose order is 75, and
        // reports 3 themes in all.
        ThemeListRequest first = list("pagesize=2&sort=4", page);
        assertEquals("Crimson", first.themes.get(0).label);
        assertEquals(75, first.themes.get(0).order);
        assertEquals(3, page.getTotal());
        // Passing the same PageInfo again returns the next page, which starts with Amber.
        ThemeListRequest second = list("pagesize=2&sort=4", page);
        assertEquals("Amber", second.themes.get(0).label);
        assertTrue(page.hasMore());

        // Class 2 holds two themes, the count the class list below shows for its second entry.
        assertEquals(2, list("pagesize=12&sort=2&classid=2", null).themes.size());
        // The class request reads the "types" file straight from the server's directory by path.
        ThemeClassRequest classes = new ThemeClassRequest().fetch(context, new File(server.getDir(), "types").getPath(), false);
        assertEquals(2, classes.themeClasses.get(1).count);
    }

    @Test
    public void detailOfAnUnknownThemeIsAnError() {
        ThemeDetailRequest known = new ThemeDetailRequest().fetch(context, 2);
        assertEquals("Lime", known.detail.title);
        assertTrue(known.detail.downloadUrl.endsWith("/files/theme2.anall"));
        ReplyListRequest replies = new ReplyListRequest().fetch(context,
                "http://themes.example/wp8/ThemeRlyList.aspx?themeid=1", "", null, true);
        // The first reply of theme 1 has position 5.
        assertEquals(5, replies.replies.get(0).position);

        // An unknown id is reported through hasError, not by throwing.
        ThemeDetailRequest unknown = new ThemeDetailRequest().fetch(context, 99);
        assertTrue(unknown.hasError());
    }

    @Test
    public void downloadedThemeFileAppliesItsColour() throws Exception {
        ThemeDetailRequest lime = new ThemeDetailRequest().fetch(context, 2);
        File dest = new File(DeskItemWriter.getThemeDir(), "Lime.anall");
        // The file is fetched with a plain URL stream; REPLACE_EXISTING lets a rerun overwrite an
        // earlier copy.
        try (InputStream in = new URL(lime.detail.downloadUrl).openStream()) {
            Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // External storage is reported mounted before the theme file is loaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Loading the file named Lime returns 2 and sets the launcher's theme colour from the
        // file.
        assertEquals(2, new DeskItemWriter().loadThemeFile(context, "Lime"));
        assertEquals(0xFFA4C400, new LauncherSettings(context).getThemeColor());
    }

    @Test
    public void sharedThemeWaitsForReviewInTheUsersList() throws Exception {
        // lime02 checks as 0; k42 checks as 1 before its upload and as 0 afterwards.
        assertEquals(0, new ThemeCheckRequest().check(context, "tkeyvalue=lime02").status.code);
        assertEquals(1, new ThemeCheckRequest().check(context, "tkeyvalue=k42").status.code);

        File theme = new File(server.getDir(), "mine.anall");
        Files.write(theme.toPath(), new byte[] {1, 2, 3});
        // %26 in the body is an encoded ampersand, so the stored name decodes to "Mine&Yours".
        ResultInfoRequest upload = new ResultInfoRequest().fetch(context, "http://upload.example/wp8/ThemeAdd.aspx",
                "classid=2&tkeyvalue=k42&themename=Mine%26Yours&themevalue=3", new String[] {theme.getPath()}, null);
        assertEquals(1, upload.status.code);

        // A status=0 list shows the upload first while it waits for review.
        assertEquals("Mine&Yours", list("pagesize=30&status=0", null).themes.get(0).label);
        assertEquals(1, new UserInfoRequest().fetch(context, "http://themes.example/wp8/ThemeUser.aspx", "")
                .getInfo().getIconHeight());
        assertEquals(0, new ThemeCheckRequest().check(context, "tkeyvalue=k42").status.code);
        // The sort=1 list still has five themes, so the upload is not published before review.
        assertEquals("not published before review", 5, list("pagesize=30&sort=1", null).themes.size());
    }

    @Test
    public void wallpapersByTypeOrderAndKeyword() {
        PageInfo page = new PageInfo();
        // Type 2, order 1, two per page: Sun comes first and the total is 2.
        PicListRequest hot = PicListRequest.create().fetch(context, "http://api.example/wp8/PicList.aspx",
                "typeid=2&order=1&pagesize=2&width=480&height=800", page);
        assertEquals("Sun", hot.pics.get(0).getPackageName());
        assertEquals(2, page.getTotal());
        PicListRequest found = PicListRequest.create().fetch(context, "http://api.example/wp8/PicList.aspx",
                "typeid=2&keywords=sl&pagesize=12", null);
        assertEquals(1, found.pics.size());
        assertTrue(found.pics.get(0).getKey().endsWith(".png"));
    }
}
