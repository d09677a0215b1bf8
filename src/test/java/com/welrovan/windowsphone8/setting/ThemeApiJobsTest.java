/*
 * Checks two flows against the stub server: the launcher's report of applied themes, and the v2
 * store path from a category list to a theme's detail and comments. The apply report is a
 * serialized list of AppData left on disk. The launcher sends it on a delayed timer, and the file
 * is gone once the report has been handled. The store screens fill their pages asynchronously, so
 * each step waits on an adapter before it asserts anything.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.util.SerializeUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.model.Theme;
import com.welrovan.windowsphone8.net.theme.ThemeApi;
import com.welrovan.windowsphone8.remote.ThemeDetailRequest;
import com.welrovan.windowsphone8.setting.model.AppData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServerRule;

/** The theme-apply report, and the v2 store's category lists, detail and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = WallpaperShadow.class)
public class ThemeApiJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // the singleton keeps the application of an earlier test
        Field instance = ThemeApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so a null receiver clears it and the next use builds a new instance
        // bound to this test's application.
        instance.set(null, null);
    }

    @Test
    public void appliedThemesAreReportedOnceByTheLauncher() throws Exception {
        AppData applied = new AppData();
        applied.category = "lime02";
        ArrayList<AppData> list = new ArrayList<AppData>();
        list.add(applied);
        // One applied theme, with category lime02, is queued in the file the launcher reads when
        // it starts.
        SerializeUtils.writeObject(list, ThemeFiles.getThemeApplyPath());
        Robolectric.buildActivity(AnallLauncher.class).setup();
        // Advancing the main looper clock by 61 s runs messages delayed by up to that long, which
        // lets the report fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        File report = new File(ThemeFiles.getThemeApplyPath());
        // The report counts as sent once its file has been removed.
        ThemeTests.await(() -> !report.exists());
        // After the report, the stub server gives theme 2 a use count of 31.
        assertEquals(31, new ThemeDetailRequest().fetch(ctx, 2).detail.useCount);
    }

    @Test
    public void categoryListOpensDetailWithScreensAndComments() throws Exception {
        // category_id 1 picks the list the stub server serves for that category.
        Intent intent = new Intent(ctx, ThemeCategoryAct.class).putExtra("category_name", "Simple").putExtra("category_id", 1);
        ThemeCategoryAct category = Robolectric.buildActivity(ThemeCategoryAct.class, intent).setup().get();
        GridView list = (GridView) category.pages.get(0).findViewById(R.id.list);
        ThemeTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Cobalt", ((Theme) list.getAdapter().getItem(0)).getName());

        // Clicking row 0 starts the detail activity, which is then built from the intent the
        // category screen started.
        list.performItemClick(null, 0, 0);
        ThemeDetailActivityV2 detail = Robolectric.buildActivity(ThemeDetailActivityV2.class,
                shadowOf(category).getNextStartedActivity()).setup().get();
        // Page 0 holds the screenshot grid and the description, and page 1 holds the comments.
        GridView screens = (GridView) detail.pages.get(0).findViewById(R.id.screen);
        ThemeTests.await(() -> screens.getAdapter() != null);
        assertEquals(2, screens.getAdapter().getCount());
        assertEquals("Blue tiles on black.",
                ((TextView) detail.pages.get(0).findViewById(R.id.description)).getText().toString());

        // Comments load only when their tab is selected, so the list stays empty until this call.
        detail.onTabSelected(detail.pages.get(1));
        ListView comments = (ListView) detail.pages.get(1).findViewById(R.id.list);
        ThemeTests.await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
    }
}
