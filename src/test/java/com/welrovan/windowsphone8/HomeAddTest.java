/*
 * Drives the launcher under Robolectric to check that each way of adding to the desktop ends with
 * a tile on screen and a saved place in the database. Each test starts from the database reset
 * that HomeTilesTest provides and starts the launcher. It then either clicks a row of the add
 * popup reached through addPopup and answers the activities the launcher starts for a result, or
 * it sends a broadcast. Results only land after HomeTilesTest.settle runs the queued work, so
 * every step settles before it asserts.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.solrano.widget.element.ChangedInfo;
import com.solrano.widget.StoragePaths;

import com.welrovan.windowsphone8.cell.AppWidgetCell;
import com.welrovan.windowsphone8.setting.AppPickAct;
import com.welrovan.windowsphone8.setting.WallpaperShadow;
import com.welrovan.windowsphone8.view.CellView;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Adding to the desktop from the main menu's add popup and by broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class HomeAddTest {

    /**
     * Reuses the tile test's setup so every test here begins on the same freshly reset database as
     * HomeTilesTest.
     */
    @Before
    public void freshDatabase() throws Exception {
        new HomeTilesTest().freshDatabase();
    }

    /**
     * Opens the add popup in two steps: a tap on the tile of type 8 shows a menu dialog, and
     * clicking its add row brings up the popup. The latest dialog is fetched again after the click
     * because by then it is the popup, not the menu; callers click a pop_item row in what is
     * returned.
     */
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
        // The app picker is started for a result, and the test answers as the picker would, with
        // the chosen component under the extral_info extra.
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppPickAct.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("extral_info", new ComponentName("org.example.notes", "org.example.notes.Main")));
        // Settling lets the launcher add the tile and write it; the saved place then shows the
        // tile reached the database, not only the screen.
        HomeTilesTest.settle();
        CellView notes = HomeTilesTest.findApp(launcher, "org.example.notes");
        assertNotNull(notes);
        assertNotNull(HomeTilesTest.savedPlace(notes.getCellInfo().cellId));

        // The new folder item adds a folder tile.
        assertEquals(0, launcher.screenLayout.getCellsByType(3).size());
        // Before this click no tile of type 3 exists, so the folder item must add exactly one.
        addPopup(launcher).findViewById(R.id.pop_item4).performClick();
        HomeTilesTest.settle();
        assertEquals(1, launcher.screenLayout.getCellsByType(3).size());

        // The shortcut item picks a shortcut maker, runs it, and adds what it returns.
        addPopup(launcher).findViewById(R.id.pop_item3).performClick();
        // The shortcut flow takes two round trips: first the system activity chooser, then the
        // chosen maker. The launcher starts the maker under request code 7 once the chooser
        // returns the maker intent.
        ShadowActivity.IntentForResult pickMaker = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pickMaker.intent.getAction());
        Intent maker = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("org.example.notes", "org.example.notes.NewNote");
        shadowOf(launcher).receiveResult(pickMaker.intent, Activity.RESULT_OK, maker);
        ShadowActivity.IntentForResult made = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(7, made.requestCode);
        // The maker's reply carries the target intent and the label, and hasSavedTile later finds
        // the tile by that label.
        shadowOf(launcher).receiveResult(made.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("notes://new")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "New note"));
        HomeTilesTest.settle();
        assertTrue(hasSavedTile(launcher, "New note"));

        // Another app asks for a shortcut by the standard broadcast.
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("http://docs.example/"));
        // Sent from the launcher's own context; its receiver for the standard install action must
        // add the tile just as it would for a request from another app.
        launcher.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Docs"));
        HomeTilesTest.settle();
        assertTrue(hasSavedTile(launcher, "Docs"));
    }

    /**
     * Scans every desktop child for a tile with this title that also has a saved place; the |=
     * keeps scanning, so a match anywhere counts. Each child is cast to CellView, so anything else
     * on the desktop would throw here.
     */
    private static boolean hasSavedTile(AnallLauncher launcher, String title) {
        boolean found = false;
        for (int i = 0; i < launcher.screenLayout.getChildCount(); i++) {
            CellView c = (CellView) launcher.screenLayout.getChildAt(i);
            found |= title.equals(c.getCellInfo().title)
                    && HomeTilesTest.savedPlace(c.getCellInfo().cellId) != null;
        }
        return found;
    }

    @Test
    public void diyWidgetBroadcastAddsTileAndRemovalDeletesItsFile() throws Exception {
        AnallLauncher launcher = HomeTilesTest.start();
        // A widget saved by the editor: header, no preview, canvas settings, no elements.
        new File(StoragePaths.widgetDir).mkdirs();
        // The writes below must follow, in order, the layout the launcher reads from a saved
        // widget file; the name before .widget is what the broadcast asks for.
        RandomAccessFile raf = new RandomAccessFile(StoragePaths.widgetDir + "clock.widget", "rw");
        raf.writeInt(0);
        raf.writeInt(1);
        raf.writeInt(0);
        raf.writeUTF("");
        raf.writeInt(0);
        new ChangedInfo().write(raf);
        raf.writeInt(0);
        raf.close();

        // The tile appears only after several rounds of work, so the loop settles up to ten times
        // until a tile of type 39 exists; if none comes, get(0) fails.
        launcher.sendBroadcast(new Intent("action.add.to.launcher").putExtra("widget.name", "clock"));
        for (int i = 0; i < 10 && launcher.screenLayout.getCellsByType(39).isEmpty(); i++) {
            HomeTilesTest.settle();
        }
        CellView widget = launcher.screenLayout.getCellsByType(39).get(0);
        // Adding copies the widget file under the tile's appName into the launcher's own widget
        // folder; removal must delete both that copy and the saved row.
        File copy = new File(AnallApp.widgetDirPath + widget.getCellInfo().appName + ".widget");
        assertTrue(copy.exists());
        assertNotNull(HomeTilesTest.savedPlace(widget.getCellInfo().cellId));

        launcher.removeCellView(widget);
        HomeTilesTest.settle();
        assertFalse(copy.exists());
        assertNull(HomeTilesTest.savedPlace(widget.getCellInfo().cellId));
    }

    @Test
    public void pickedAppWidgetBecomesATile() throws Exception {
        AnallLauncher launcher = HomeTilesTest.start();
        addPopup(launcher).findViewById(R.id.pop_item5).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        // The launcher allocates the widget id before starting the picker and passes it in the
        // intent; -1 would mark a missing id.
        int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        // The picker binds a provider without a configure screen to the id.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("org.example.clock", "org.example.clock.ClockWidget");
        info.minWidth = 100;
        info.minHeight = 100;
        info.initialLayout = R.layout.act_more;
        // Binding provider info with no configure activity to that id lets the launcher add the
        // widget as soon as the picker returns.
        shadowOf(AppWidgetManager.getInstance(launcher)).addBoundWidget(id, info);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        HomeTilesTest.settle();
        // The tile of type 2 must carry the same id, which ties it to the bound widget.
        CellView widget = launcher.screenLayout.getCellsByType(2).get(0);
        assertEquals(id, ((AppWidgetCell) widget.getCellInfo()).widgetId);
        assertNotNull(HomeTilesTest.savedPlace(widget.getCellInfo().cellId));

        launcher.removeCellView(widget);
        HomeTilesTest.settle();
        assertNull(HomeTilesTest.savedPlace(widget.getCellInfo().cellId));
    }
}
