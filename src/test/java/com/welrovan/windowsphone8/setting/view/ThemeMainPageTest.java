/*
 * Saves the current desktop as a local theme through the page's first side button, waits until the
 * grid grows by one, then clicks the first grid item. The chosen AppEntry reaches ThemeDetailAct
 * through AnallApp's pending object rather than the intent, so the test checks identity with
 * assertSame.
 */
package com.welrovan.windowsphone8.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.db.AppEntry;
import com.welrovan.windowsphone8.setting.ThemeDetailAct;
import com.welrovan.windowsphone8.setting.ThemeMainAct;
import com.welrovan.windowsphone8.setting.WallpaperShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The local themes tab saves the current desktop as a theme file and opens a saved theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = WallpaperShadow.class)
public class ThemeMainPageTest {

	@Test
	public void savedThemeIsListedAndOpens() throws Exception {
		// Set before the activity is built, so the page finds storage mounted when it saves.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ThemeMainAct act = Robolectric.buildActivity(ThemeMainAct.class).setup().get();
		ThemeMainPage page = new ThemeMainPage(act);
		// Fills the grid; the count taken next is the baseline for the plus-one check.
		page.loadContent();
		GridView grid = (GridView) page.getView();
		int before = grid.getAdapter().getCount();

		page.getSideViews()[0].performClick();
		// Saving is asynchronous, so this idles and sleeps for up to 300 rounds until the count
		// changes.
		for (int i = 0; i < 300 && grid.getAdapter().getCount() == before; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(before + 1, grid.getAdapter().getCount());

		// Read before the click so the same reference can be compared with what the page hands
		// over.
		AppEntry saved = page.themes.get(0);
		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ThemeDetailAct.class.getName(), next.getComponent().getClassName());
		assertSame(saved, AnallApp.getInstance().takePendingObject());
	}
}
