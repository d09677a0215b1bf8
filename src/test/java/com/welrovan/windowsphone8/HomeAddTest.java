package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.welrovan.windowsphone8.setting.AppPickAct;
import com.welrovan.windowsphone8.setting.view.NoWallpaperShadow;
import com.welrovan.windowsphone8.view.CellView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Adding to the desktop from the main menu's add popup and by broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoWallpaperShadow.class)
public class HomeAddTest {

    @Before
    public void freshDatabase() throws Exception {
        new HomeTilesTest().freshDatabase();
    }

    private static Dialog addPopup(AnallLauncher launcher) {
        HomeTilesTest.tap(launcher, launcher.findCellByType(8));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_menu_add).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addsAppFolderAndInstalledShortcut() throws Exception {
        HomeTilesTest.install("org.example.notes", "org.example.notes.Main");
        AnallLauncher launcher = HomeTilesTest.start();

        // An app picked in AppPickAct becomes a 1x1 tile that the model keeps.
        addPopup(launcher).findViewById(R.id.pop_item2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppPickAct.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("extral_info", new ComponentName("org.example.notes", "org.example.notes.Main")));
        HomeTilesTest.settle();
        CellView notes = HomeTilesTest.findApp(launcher, "org.example.notes");
        assertNotNull(notes);
        assertNotNull(HomeTilesTest.savedPlace(notes.getCellInfo().cellId));

        // The new folder item adds a folder tile.
        assertEquals(0, launcher.screenLayout.getCellsByType(3).size());
        addPopup(launcher).findViewById(R.id.pop_item4).performClick();
        HomeTilesTest.settle();
        assertEquals(1, launcher.screenLayout.getCellsByType(3).size());

        // Another app asks for a shortcut by the standard broadcast.
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("http://docs.example/"));
        launcher.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Docs"));
        HomeTilesTest.settle();
        boolean found = false;
        for (int i = 0; i < launcher.screenLayout.getChildCount(); i++) {
            CellView c = (CellView) launcher.screenLayout.getChildAt(i);
            found |= "Docs".equals(c.getCellInfo().title)
                    && HomeTilesTest.savedPlace(c.getCellInfo().cellId) != null;
        }
        assertTrue(found);
    }
}
