package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.welrovan.windowsphone8.cache.HelpOverlay;
import com.welrovan.windowsphone8.setting.view.NoWallpaperShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The first-run help follows the user's steps: drag a tile, leave editing, use the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoWallpaperShadow.class)
public class HomeHelpTest {

    @Before
    public void freshStart() throws Exception {
        new HomeTilesTest().freshDatabase();
        HelpOverlay.lastStep = -1;
    }

    private static String hint(AnallLauncher launcher) {
        return ((TextView) launcher.getWindow().getDecorView().findViewWithTag("HelpOverlay")).getText().toString();
    }

    @Test
    public void stepsFollowDragEditAndMenu() throws Exception {
        AnallLauncher launcher = HomeTilesTest.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(launcher.getString(R.string.help_step_1), hint(launcher));

        // Dragging a tile completes step 1 and shows step 2.
        HomeTilesTest.longPress(launcher, launcher.findCellByType(9));
        assertEquals(launcher.getString(R.string.help_step_2), hint(launcher));
        assertEquals(3, launcher.launcherSettings.getHelpStep());

        // Leaving edit mode shows the next step not done, step 3, which the menu completes.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        HomeTilesTest.settle();
        assertEquals(launcher.getString(R.string.help_step_3), hint(launcher));
        launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_menu_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(7, launcher.launcherSettings.getHelpStep());
        assertEquals(launcher.getString(R.string.help_step_4), hint(launcher));
    }
}
