/*
 * Exercises the online theme store against a local stub HTTP server, with WallpaperShadow in place
 * of the wallpaper service. Each test builds ThemeMainAct on a chosen page, uses ThemeTests.await
 * to wait for the asynchronous loads, and follows started intents into ThemeOnlineListAct and
 * ThemeOnlineDetailAct. One test checks that a recycled grid cell is not overwritten by a picture
 * that arrives late. The other goes through categories, paging by a pull gesture, search, download
 * and applying a theme. External storage is reported as mounted before each test, and the Crimson
 * download task is removed after each.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.db.AppEntry;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.download.DownloadTaskManager;
import com.welrovan.windowsphone8.setting.model.AppData;
import com.welrovan.windowsphone8.setting.view.ThemeCategory;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.view.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import stubserver.StubServerRule;

/** Categories, theme lists with paging, search, detail, download and apply, from the store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = WallpaperShadow.class)
public class OnlineStoreTest {
    /**
     * The category and theme names asserted below (Simple, Colourful, Crimson, Lime) come from
     * what this server serves.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void start() throws Exception {
        // Reports external storage as mounted, so the cached pictures and the theme download the
        // tests wait for can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        // the download manager and its records outlive the test
        DownloadTaskManager.getInstance(RuntimeEnvironment.getApplication()).removeTask(DeskItemWriter.getThemeDir(), "Crimson.anall");
    }

    /**
     * Counts only data rows, because the pull-to-refresh list adds header and footer views; for
     * example, 3 rows with one header and one footer give getCount 5 and a result of 3.
     */
    private static int items(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Unwraps the pull-to-refresh child of the first page. Child 0 holds the browsing grid, and on
     * a search page child 1 holds the results grid.
     */
    private static GridView grid(ThemeOnlineListAct act, int child) {
        return ((PullToRefreshBase<GridView>) ((ViewGroup) act.pages.get(0)).getChildAt(child)).getRefreshableView();
    }

    private static String label(GridView grid, int position) {
        return ((AppData) grid.getAdapter().getItem(position)).label;
    }

    @Test
    public void aGridCellReusedForAnotherThemeKeepsThatThemesPicture() throws Exception {
        Intent topPage = new Intent(RuntimeEnvironment.getApplication(), ThemeMainAct.class).putExtra("page", 1);
        ThemeMainAct main = Robolectric.buildActivity(ThemeMainAct.class, topPage).setup().get();
        // Page 1 of the main screen holds a grid of themes wrapped in pull-to-refresh.
        GridView top = ((PullToRefreshBase<GridView>) ((ViewGroup) main.pages.get(1)).getChildAt(0)).getRefreshableView();
        ThemeTests.await(() -> top.getAdapter() != null && top.getAdapter().getCount() > 1);
        // The cache files for the first two themes' pictures; both must be on disk before the cell
        // is reused.
        File first = new File(ImageLoader.getCachePath(((AppData) top.getAdapter().getItem(0)).iconPath));
        File second = new File(ImageLoader.getCachePath(((AppData) top.getAdapter().getItem(1)).iconPath));
        ThemeTests.await(() -> first.isFile() && second.isFile());
        // the first theme's picture is fetched again and arrives after the cell shows the second theme
        assertTrue(first.delete());
        // A null convertView builds a new cell and starts loading theme 0's picture, which is now
        // missing and must be fetched. The same cell is then rebound to theme 1, whose picture is
        // already cached.
        View cell = top.getAdapter().getView(0, null, top);
        top.getAdapter().getView(1, cell, top);
        ImageView shot = (ImageView) cell.findViewById(R.id.item_screen_shot);
        // The bitmap the cell shows for theme 1 once it has been rebound.
        Bitmap shown = ((BitmapDrawable) shot.getDrawable()).getBitmap();
        // Once theme 0's picture is back on disk, roughly 400 ms of main-looper idling (20 rounds
        // of 20 ms) lets any late delivery posted to the main thread land.
        ThemeTests.await(() -> first.isFile());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // assertSame requires that the late picture did not replace the bitmap of the theme the
        // cell now shows.
        assertSame(shown, ((BitmapDrawable) shot.getDrawable()).getBitmap());
    }

    @Test
    public void categoryListPagesSearchFindsAndDownloadedThemeApplies() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent more = new Intent(ctx, ThemeMainAct.class).putExtra("page", 3);
        ThemeMainAct main = Robolectric.buildActivity(ThemeMainAct.class, more).setup().get();
        ListView menu = ((PullToRefreshBase<ListView>) ((ViewGroup) main.pages.get(3)).getChildAt(0)).getRefreshableView();
        // The row after the headers is tapped before and after the list loads. Only the second
        // tap, made once three categories with Simple first are listed, is checked for starting
        // the Colourful category page.
        menu.performItemClick(null, menu.getHeaderViewsCount() + 1, 1);
        ThemeTests.await(() -> menu.getAdapter() != null && items(menu) == 3
                && "Simple".equals(((ThemeCategory) menu.getItemAtPosition(menu.getHeaderViewsCount())).name));
        menu.performItemClick(null, menu.getHeaderViewsCount() + 1, 1);
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals("Colourful", category.getStringExtra("extral_title"));

        String[] urls = category.getStringArrayExtra("extral_urls");
        // Cutting the first URL's page size from 12 to 1 makes the first load show one theme
        // (Crimson), so a pull must fetch the next page to reach two (Lime).
        urls[0] = urls[0].replace("pagesize=12", "pagesize=1");
        category.putExtra("extral_urls", urls);
        ThemeOnlineListAct list = Robolectric.buildActivity(ThemeOnlineListAct.class, category).setup().get();
        GridView top = grid(list, 0);
        ThemeTests.await(() -> top.getAdapter() != null && top.getAdapter().getCount() == 1);
        assertEquals("Crimson", label(top, 0));
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) top.getParent();
        long t = SystemClock.uptimeMillis();
        // A drag from y 700 to y 100 at x 100 within 20 ms, ending in ACTION_UP, pulls the grid up
        // and asks for the next page.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        ThemeTests.await(() -> top.getAdapter().getCount() == 2);
        assertEquals("Lime", label(top, 1));

        // The "extral_search" flag opens the list screen in search mode; its first page starts
        // with a container whose first child is the query field.
        Intent search = new Intent(ctx, ThemeOnlineListAct.class).putExtra("extral_search", true);
        ThemeOnlineListAct found = Robolectric.buildActivity(ThemeOnlineListAct.class, search).setup().get();
        ((EditText) ((ViewGroup) ((ViewGroup) found.pages.get(0)).getChildAt(0)).getChildAt(0)).setText("ann");
        // The view with id 1000 is clicked to run the query, and the results land in the page's
        // second grid.
        found.findViewById(1000).performClick();
        GridView results = grid(found, 1);
        ThemeTests.await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);

        // Position 0 of the browsing grid is Crimson, so its detail page is opened.
        top.performItemClick(null, 0, 0);
        ThemeOnlineDetailAct detail = Robolectric.buildActivity(ThemeOnlineDetailAct.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ThemeTests.await(() -> detail.themeItem != null
                && ((ImageView) detail.findViewById(R.id.item_image)).getDrawable() != null);
        // Starts the download; the apply entry only appears once the theme is in place.
        ThemeTests.tap(detail.getWindow().getDecorView(), detail.getString(R.string.theme_menu_down));
        ThemeTests.await(() -> ThemeTests.find(detail.getWindow().getDecorView(),
                detail.getString(R.string.theme_menu_apply)) != null);
        boolean listed = false;
        // The |= keeps listed true once any installed theme has the class name Crimson.
        for (AppEntry theme : new DeskItemWriter().getThemes(ctx)) {
            listed |= theme.className.equals("Crimson");
        }
        assertEquals(true, listed);
        ThemeTests.tap(detail.getWindow().getDecorView(), detail.getString(R.string.theme_menu_apply));
        ThemeTests.ok();
        // Waits until LauncherSettings holds the colour expected from the applied Crimson theme.
        ThemeTests.await(() -> new LauncherSettings(ctx).getThemeColor() == 0xFFA20025);
    }
}
