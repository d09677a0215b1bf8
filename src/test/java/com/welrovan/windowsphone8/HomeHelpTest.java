/*
 * Walks the first-run help through its steps, reading each hint from the step text of the visible
 * help layout. HelpOverlay.lastStep is static and outlives a launcher, so it is reset before each
 * test and before a second start. The progress itself is kept in launcherSettings, and that is
 * what carries the ignore choice into the next start.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welrovan.windowsphone8.cache.HelpOverlay;
import com.welrovan.windowsphone8.setting.WallpaperShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The first-run help follows the user's steps: drag a tile, leave editing, use the menu, open the app list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class HomeHelpTest {

    @Before
    public void freshStart() throws Exception {
        new HomeTilesTest().freshDatabase();
        // Without this reset, a step left by an earlier test in the same process would carry over.
        HelpOverlay.lastStep = -1;
    }

    /**
     * Asserts the layout is shown before reading it, so a hidden layout fails here instead of
     * passing on stale text.
     */
    private static String hint(View layout) {
        assertEquals(View.VISIBLE, layout.getVisibility());
        return ((TextView) layout.findViewById(R.id.tv_help_step)).getText().toString();
    }

    @Test
    public void stepsFollowDragEditAndMenu() throws Exception {
        AnallLauncher launcher = HomeTilesTest.start();
        // The first hint appears only after a delay, so 1100 ms of main-looper time pass before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(launcher.getString(R.string.help_step_1), hint(launcher.helpLayout));

        // Dragging a tile completes step 1 and shows step 2.
        HomeTilesTest.longPress(launcher, launcher.findCellByType(9));
        assertEquals(launcher.getString(R.string.help_step_2), hint(launcher.helpLayout));
        // The settings value is checked as well as the text, which shows the progress was saved
        // and not only displayed.
        assertEquals(3, launcher.launcherSettings.getHelpStep());

        // Leaving edit mode shows the next step not done, step 3, which the menu completes.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        HomeTilesTest.settle();
        assertEquals(launcher.getString(R.string.help_step_3), hint(launcher.helpLayout));
        // Opening the options menu shows the launcher's menu dialog; its save row finishes step 3,
        // and 1000 ms more let the next hint appear.
        launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_menu_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(7, launcher.launcherSettings.getHelpStep());
        assertEquals(launcher.getString(R.string.help_step_4), hint(launcher.helpLayout));

        // Going to the app list completes step 4 and shows step 5 over the app list.
        launcher.workspace.snapToScreen(1);
        // Leaving the desktop hides the desktop help, while the app list's own help layout shows
        // step 5.
        assertEquals(View.GONE, launcher.helpLayout.getVisibility());
        assertEquals(launcher.getString(R.string.help_step_5), hint(launcher.helpAppLayout));
    }

    @Test
    public void ignoreEndsTheHelp() throws Exception {
        AnallLauncher launcher = HomeTilesTest.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(launcher.getString(R.string.help_step_1), hint(launcher.helpLayout));
        // Ignoring hides the help at once.
        launcher.helpIgnoreText.performClick();
        assertEquals(View.GONE, launcher.helpLayout.getVisibility());

        // The next start shows no help.
        HelpOverlay.lastStep = -1;
        // With the static step cleared, only the saved setting can keep help away on this second
        // start.
        launcher = HomeTilesTest.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, launcher.helpLayout.getVisibility());
        assertEquals(View.GONE, launcher.helpAppLayout.getVisibility());
    }
}
