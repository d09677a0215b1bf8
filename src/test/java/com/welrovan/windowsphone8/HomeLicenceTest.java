/*
 * Checks that a resumed launcher, with the licence check flag at 1 and an old check time, shows
 * the buy dialog. The test keeps the activity controller so it can pause and resume after changing
 * the settings, and the fresh resume then sees the new values.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.welrovan.windowsphone8.setting.WallpaperShadow;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** With the licence flag at 1 and two hours passed, the refused check shows the buy dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class HomeLicenceTest {

    @Before
    public void freshDatabase() throws Exception {
        new HomeTilesTest().freshDatabase();
    }

    @Test
    public void refusedCheckShowsBuyDialog() throws Exception {
        // setup takes the activity through create, start and resume before the settings are
        // changed.
        ActivityController<AnallLauncher> controller = Robolectric.buildActivity(AnallLauncher.class).setup();
        AnallLauncher launcher = controller.get();
        HomeTilesTest.settle();
        launcher.launcherSettings.setLicenseCheck(1);
        // Three hours back is past the two-hour span, so the check is due.
        launcher.launcherSettings.setLicenseCheckTime(System.currentTimeMillis() - 3 * 3600 * 1000L);
        controller.pause().resume();
        // 3100 ms of looper time cover the delay before the check, and the extra idle runs any
        // work that the check posts in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ThemedInputDialog);
        assertTrue(dialog.isShowing());
        // The refused result leaves the flag at 1.
        assertEquals(1, launcher.launcherSettings.getLicenseCheck());
    }
}
