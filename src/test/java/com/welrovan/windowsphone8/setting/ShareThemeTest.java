/*
 * Exercises sharing a saved desk theme against the stub HTTP server that the rule runs for each
 * test. The share screen first loads its category, which sets classId. It then checks the name,
 * signs in on the first confirm and uploads on the second. A theme whose file matches one already
 * on the server is refused before any upload starts.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;

import com.mgyun.login.ui.LoginAllFragment;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DeskItemWriter;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.StubServerRule;

/** A saved theme is shared under a new name and waits for review among my shared themes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = WallpaperShadow.class)
public class ShareThemeTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void start() throws Exception {
        // Theme files are written to external storage, so storage is reported as mounted before
        // any test saves or copies one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void sharedThemeIsListedAsAwaitingReview() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Writes the desk1 theme file that the share screen reads through its theme_path extra.
        new DeskItemWriter().saveTheme(ctx, DeskItemWriter.getThemeFilePath("desk1"), null);
        Intent intent = new Intent(ctx, ShareThemeAct.class).putExtra("theme_name", "desk1").putExtra("theme_path", "desk1");
        ShareThemeAct share = Robolectric.buildActivity(ShareThemeAct.class, intent).setup().get();
        // classId reaches 1 once the stub server has answered the category request, and confirm is
        // pressed only after that.
        ThemeTests.await(() -> share.classId == 1);

        ((EditText) share.findViewById(R.id.et_theme_name)).setText(" ");
        // A name holding only a space is refused with the fill_theme_name toast, the same as an
        // empty name.
        share.findViewById(R.id.btn_confirm).performClick();
        assertEquals(share.getString(R.string.fill_theme_name), ShadowToast.getTextOfLatestToast());
        ((EditText) share.findViewById(R.id.et_theme_name)).setText("Blue & white");
        share.findViewById(R.id.btn_confirm).performClick(); // signs in through the stand-in
        share.findViewById(R.id.btn_confirm).performClick();
        // The second confirm must create batchTask, and after that the screen must finish on its
        // own.
        ThemeTests.await(() -> share.batchTask != null);
        ThemeTests.await(share::isFinishing);

        // which_page 1 opens the page at index 1, and counts gives one count for each of the three
        // pages, here one item on the middle page.
        Intent mine = new Intent(ctx, MyShareThemeAct.class).putExtra("which_page", 1).putExtra("counts", "0,1,0");
        MyShareThemeAct shared = Robolectric.buildActivity(MyShareThemeAct.class, mine).setup().get();
        GridView review = (GridView) shared.pages.get(1);
        ThemeTests.await(() -> review.getAdapter().getCount() == 1);
        assertEquals("Blue & white", ((AppData) review.getAdapter().getItem(0)).label);
        // The page at index 0 stays empty, so the new theme is listed only as awaiting review.
        assertEquals(0, ((GridView) shared.pages.get(0)).getAdapter().getCount());
    }

    @Test
    public void themeSharedBeforeIsNotUploadedAgain() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Theme 2's detail is fetched from the stub server and its download is copied to the lime
        // path, so the local file is one the server already holds.
        ThemeDetailRequest lime = new ThemeDetailRequest().fetch(ctx, 2);
        try (InputStream in = new URL(lime.detail.downloadUrl).openStream()) {
            Files.copy(in, new File(DeskItemWriter.getThemeFilePath("lime")).toPath());
        }
        // Signing in first means the first confirm goes straight to the duplicate check.
        LoginAllFragment.startLogin(ctx);
        Intent intent = new Intent(ctx, ShareThemeAct.class).putExtra("theme_name", "Lime").putExtra("theme_path", "lime");
        ShareThemeAct share = Robolectric.buildActivity(ShareThemeAct.class, intent).setup().get();
        ThemeTests.await(() -> share.classId == 1);
        share.findViewById(R.id.btn_confirm).performClick();
        ThemeTests.await(() -> share.getString(R.string.share_same_theme).equals(ShadowToast.getTextOfLatestToast()));
        // batchTask stays null, which shows that no upload was started.
        assertEquals(null, share.batchTask);
    }
}
