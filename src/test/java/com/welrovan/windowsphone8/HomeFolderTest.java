/*
 * Checks a folder's dialog end to end: adding an app through FolderAppPickAct, launching it from
 * the folder, and removing it with a long press. The folder cell travels to the picker and back
 * inside intents through ItemCell.fromIntent and writeToIntent. savedChildren reads the database
 * directly to prove that each change was stored under the folder's cell id.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.setting.FolderAppPickAct;
import com.welrovan.windowsphone8.setting.WallpaperShadow;
import com.welrovan.windowsphone8.view.CellView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A folder's dialog: adding apps through FolderAppPickAct, launching and removing them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class HomeFolderTest {

    @Before
    public void freshDatabase() throws Exception {
        new HomeTilesTest().freshDatabase();
    }

    /**
     * Opens the launcher's database read-only and counts the rows whose container is the folder's
     * id; the cursor and the database are closed even if the query throws.
     */
    private static int savedChildren(long folderId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("anallLauncher.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM cell WHERE container=?", new String[] {String.valueOf(folderId)})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void addsLaunchesAndRemovesFolderApps() throws Exception {
        HomeTilesTest.install("org.example.notes", "org.example.notes.Main");
        AnallLauncher launcher = HomeTilesTest.start();
        launcher.addFolderCell();
        HomeTilesTest.settle();
        CellView folder = launcher.findCellByType(3);
        long id = folder.getCellInfo().cellId;
        ((FolderCell) folder.getCellInfo()).setStyleFlags(new int[] {1, 1, 0});
        HomeTilesTest.tap(launcher, folder);
        FolderDialog dialog = (FolderDialog) ShadowDialog.getLatestDialog();

        // The trailing add cell opens the picker; the picked app joins the folder and is saved.
        dialog.gridView.performItemClick(dialog.gridView, 0, 0);
        // While the folder is empty, the click at position 0 hits the add cell, which starts
        // FolderAppPickAct for a result.
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(FolderAppPickAct.class.getName(), pick.intent.getComponent().getClassName());
        // The folder is read back from the pick intent, given one app and written into the result,
        // as the picker would return it; the launcher then saves the new child.
        FolderCell picked = (FolderCell) ItemCell.fromIntent(pick.intent);
        AppCell notes = new AppCell();
        notes.title = "Notes";
        notes.intent = new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("org.example.notes", "org.example.notes.Main"));
        picked.children.add(notes);
        Intent result = new Intent();
        picked.writeToIntent(result);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, result);
        HomeTilesTest.settle();
        assertEquals(1, savedChildren(id));

        // A tap on the app launches it and closes the dialog.
        dialog.gridView.performItemClick(dialog.gridView, 0, 0);
        // Now position 0 is the app itself, because the add cell trails the children.
        assertEquals("org.example.notes.Main", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // A long press removes it from the folder and the model.
        HomeTilesTest.tap(launcher, launcher.findCellByType(3));
        // The dialog closed on launch, so tapping the folder again gives a fresh dialog.
        dialog = (FolderDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.gridView.getOnItemLongClickListener().onItemLongClick(dialog.gridView, dialog.gridView, 0, 0);
        HomeTilesTest.settle();
        assertEquals(0, savedChildren(id));
    }
}
