/*
 * Checks the launcher's first start under Robolectric. A fake app with a launcher activity is
 * installed in the shadow package manager, the launcher is set up, and the looper is run
 * repeatedly while real time passes so the loader's work and the binds it queues can finish. The
 * test then checks the default tiles on the home screen and, after snapping to screen 1, that the
 * installed app is listed right after its letter header.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.setting.WallpaperShadow;
import com.welrovan.windowsphone8.view.CellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** The home screen starts with the default tiles and lists the installed apps on screen 1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class AnallLauncherStartTest {

    /** Lets the loader thread and the binds it queues on the main thread run. */
    private static void settle() throws InterruptedException {
        // Runs a fixed 100 rounds, about 2 s of real sleep, with no check for completion; a loader
        // that needed longer would leave the grid incomplete.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Installs a package with an application path and a launcher activity whose nonLocalizedLabel
     * is the title the scan below matches against "Notes".
     */
    private static void install(String pkg, String cls, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName component = new ComponentName(pkg, cls);
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void startsWithDefaultTilesAndListsInstalledApps() throws Exception {
        install("org.example.notes", "org.example.notes.Main", "Notes");

        AnallLauncher launcher = Robolectric.buildActivity(AnallLauncher.class).setup().get();
        settle();

        // cell_default.xml holds 16 tiles; the contacts tile spans 2x2 at the top left.
        assertEquals(16, launcher.screenLayout.getChildCount());
        CellView contacts = launcher.findCellByType(6);
        assertNotNull(contacts);
        assertEquals(0, contacts.getCellInfo().cellX);
        assertEquals(0, contacts.getCellInfo().cellY);
        assertEquals(2, contacts.getCellInfo().spanX);

        // Snapping to screen 1 and settling again lets the app grid fill before it is read.
        launcher.workspace.snapToScreen(1);
        settle();
        assertEquals(1, launcher.workspace.getCurScreen());
        int row = -1;
        // Scans every grid item and keeps the last index whose title is Notes. row stays -1 if
        // there is none, and row > 0 also ensures an item sits before it.
        for (int i = 0; i < launcher.appGrid.getCount(); i++) {
            AppInfo info = (AppInfo) launcher.appGrid.getItemAtPosition(i);
            if ("Notes".equals(String.valueOf(info.title))) {
                row = i;
            }
        }
        assertTrue(row > 0);
        // The app sits under its letter header.
        AppInfo header = (AppInfo) launcher.appGrid.getItemAtPosition(row - 1);
        // The header item is marked by id -99 and carries its section's letter, N for Notes.
        assertEquals(-99L, header.id);
        assertEquals('N', header.letter);
    }
}
