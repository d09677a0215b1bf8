/*
 * Drives the tile editors as a user would. The launcher starts EditCellAct or FolderSettingsAct
 * for a result, the editor starts a picker for a result, and back hands each result on by hand.
 * Once the editor's own result reaches the launcher, the tile is looked up again by its cellId and
 * checked. Tests that change special tiles instead pause the launcher while the settings screens
 * run, then resume it so it picks up the stored flags. The database reset and the loader drain are
 * shared with SettingActTest.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.AppWidgetCell;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.view.CellView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;

/** The tile editors: what is chosen in EditCellAct and its pickers reaches the tile on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = WallpaperShadow.class)
public class TileEditorsTest {

    @Before
    public void freshDatabase() throws Exception {
        // Reuses the static-singleton reset, so each test loads the default tiles into a fresh
        // database.
        new SettingActTest().freshDatabase();
    }

    @After
    public void drainLoader() throws InterruptedException {
        // Lets the shared loader thread settle, so the next test's load is not held up.
        new SettingActTest().drainLoader();
    }

    /** Starts the activity that {@code from} asked for, of the given class. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Fails if the last activity started for a result is not of the expected class.
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished picker's result back to the activity that started it. */
    static void back(Activity to, Activity picker) {
        // The picker's own intent names the request being answered, and its result code and data
        // are passed on exactly as the picker set them.
        shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Running the main looper applies whatever onActivityResult posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sizePickedInTheTileEditorResizesTheTile() throws Exception {
        AnallLauncher launcher = SettingActTest.startLauncher();
        CellView tile = SettingActTest.appTile(launcher);
        // 2x2 (cell5 of the 4x4 grid), or 1x1 (cell0) when the tile has that size already
        int side = tile.getCellInfo().spanX == 2 && tile.getCellInfo().spanY == 2 ? 1 : 2;
        // Opening the tile's settings makes the launcher start EditCellAct for a result.
        launcher.openCellSettings(tile);
        EditCellAct editor = open(launcher, EditCellAct.class);

        editor.findViewById(R.id.set_tile_size).performClick();
        SizePickAct sizes = open(editor, SizePickAct.class);
        // A 1x2 tile gives side 2 and clicks cell5, while a 2x2 tile gives side 1 and clicks
        // cell0, so the size always changes.
        sizes.findViewById(side == 2 ? R.id.cell5 : R.id.cell0).performClick();
        back(editor, sizes);
        // Confirming finishes the editor with the edited cell as its result.
        editor.findViewById(R.id.confirm_btn_text).performClick();
        back(launcher, editor);

        // The tile is found again by its id, because the resize may replace its view.
        CellView resized = launcher.screenLayout.getCellById(tile.getCellInfo().cellId);
        assertEquals(side, resized.getCellInfo().spanX);
        assertEquals(side, resized.getCellInfo().spanY);
    }

    @Test
    public void searchTileSwitchedOnInAddSpecialAppearsOnTheHomeScreen() throws Exception {
        ActivityController<AnallLauncher> home = Robolectric.buildActivity(AnallLauncher.class).setup();
        AnallLauncher launcher = home.get();
        SettingActTest.await(() -> launcher.screenLayout.getChildCount() > 0);
        drainLoader();
        // before is either 0 or 0x80, depending on whether the search tile is already on.
        int before = launcher.getSpecialFlags() & 0x80;
        // The launcher is paused while the settings screens run, so that resuming it later makes
        // it read the changed flags.
        home.pause();
        SettingAct hub = Robolectric.buildActivity(SettingAct.class).setup().get();
        hub.findViewById(R.id.special_tile).performClick();
        ActivityController<AddSpecialAct> special = Robolectric.buildActivity(AddSpecialAct.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup();
        // The switch reacts to a touch-up event sent straight to onTouchEvent.
        special.get().findViewById(R.id.btn_search_seekbutton).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        special.pause();
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The bit must flip: a before of 0 expects 0x80, and a before of 0x80 expects 0.
        assertEquals(0x80 - before, launcher.getSpecialFlags() & 0x80);
    }

    @Test
    public void flashlightTileAddedFromAddOthersAppearsOnTheHomeScreen() throws Exception {
        ActivityController<AnallLauncher> home = Robolectric.buildActivity(AnallLauncher.class).setup();
        AnallLauncher launcher = home.get();
        SettingActTest.await(() -> launcher.screenLayout.getChildCount() > 0);
        drainLoader();
        // The fresh database starts with bit 0x20 clear.
        assertEquals(0, launcher.getSpecialFlags() & 0x20);
        launcher.openDiyWidgetSettings();
        home.pause();
        ActivityController<AddDiyWidgetAct> others = Robolectric.buildActivity(AddDiyWidgetAct.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup();
        GridView grid = WallpaperTest.find(others.get().getWindow().getDecorView(), GridView.class);
        // The view at adapter position 7 has the id 0x20, the same bit the launcher is later
        // expected to set.
        View flashlight = grid.getAdapter().getView(7, null, grid);
        assertEquals(0x20, flashlight.getId());
        flashlight.performClick();
        // Clicking it finishes the picker straight away.
        assertTrue(others.get().isFinishing());
        others.pause();
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0x20, launcher.getSpecialFlags() & 0x20);
    }

    @Test
    public void appAndTitlePickedInTheTileEditorRebindTheTile() throws Exception {
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A launchable app is registered with the package manager before the launcher starts, so
        // the app picker lists it.
        pm.addActivityIfNotPresent(notes);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(notes, filter);
        pm.getInternalMutablePackageInfo("org.example.notes").applicationInfo.sourceDir = "/data/app/notes.apk";
        AnallLauncher launcher = SettingActTest.startLauncher();
        CellView tile = SettingActTest.appTile(launcher);
        launcher.openCellSettings(tile);
        EditCellAct editor = open(launcher, EditCellAct.class);

        editor.findViewById(R.id.binding_app).performClick();
        AppPickAct apps = open(editor, AppPickAct.class);
        ListView list = (ListView) apps.findViewById(R.id.list);
        for (int i = 1; i < list.getCount(); i++) { // row 0 adds a shortcut
            Object item = list.getItemAtPosition(i);
            if (item instanceof AppInfo && notes.equals(((AppInfo) item).intent.getComponent())) {
                // Only the row whose AppInfo launches the registered component is clicked.
                list.performItemClick(null, i, i);
            }
        }
        back(editor, apps);
        editor.findViewById(R.id.app_name_linear).performClick();
        TextStylePickAct text = open(editor, TextStylePickAct.class);
        ((EditText) text.findViewById(R.id.edit_text)).setText("Notes tile");
        // The text picker is left with the Back key, and the test relies on that keeping the typed
        // title as the picker's result.
        text.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back(editor, text);
        editor.findViewById(R.id.confirm_btn_text).performClick();
        back(launcher, editor);

        ItemCell bound = launcher.screenLayout.getCellById(tile.getCellInfo().cellId).getCellInfo();
        assertEquals("Notes tile", bound.title);
        // The tile must now show the new title and launch the registered app.
        assertEquals(notes, bound.intent.getComponent());
    }

    @Test
    public void folderAnimationChosenInFolderSettingsReachesTheFolder() throws Exception {
        AnallLauncher launcher = SettingActTest.startLauncher();
        // Adding a folder posts work to the main looper, so the looper is run before the folder is
        // looked up.
        launcher.addFolderCell();
        shadowOf(Looper.getMainLooper()).idle();
        CellView folder = launcher.findCellByType(3);
        // Element 1 of the style flags holds the folder's animation choice, which this test
        // toggles between 0 and 1.
        int anim = ((FolderCell) folder.getCellInfo()).getStyleFlags()[1];
        launcher.openCellSettings(folder);
        FolderSettingsAct settings = open(launcher, FolderSettingsAct.class);

        settings.findViewById(R.id.folder_wp8_anim).performClick();
        SettingDeskItemsAct page = open(settings, SettingDeskItemsAct.class);
        // The option id is 1400 plus the wanted value: with anim 0 it clicks 1401 and expects 1,
        // otherwise it clicks 1400 and expects 0.
        page.findViewById(1400 + (anim == 0 ? 1 : 0)).performClick();
        back(settings, page);
        settings.findViewById(R.id.confirm_btn_text).performClick();
        back(launcher, settings);

        FolderCell changed = (FolderCell) launcher.screenLayout.getCellById(folder.getCellInfo().cellId).getCellInfo();
        assertEquals(anim == 0 ? 1 : 0, changed.getStyleFlags()[1]);
    }

    /**
     * The editor is built straight from an intent holding an AppWidgetCell, with no launcher
     * running, and a widget id of 5 is handed back as the picker's result.
     */
    @Test
    public void widgetPickedWhileTheHomeScreenIsGoneLeavesTheWidgetTileEditable() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCellAct.class);
        new AppWidgetCell(2).writeToIntent(intent);
        EditCellAct editor = Robolectric.buildActivity(EditCellAct.class, intent).setup().get();

        editor.findViewById(R.id.binding_app).performClick();
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5));
        editor.findViewById(R.id.confirm_btn_text).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor's result must still decode to an AppWidgetCell after the widget was picked.
        assertTrue(ItemCell.fromIntent(shadowOf(editor).getResultIntent()) instanceof AppWidgetCell);
    }
}
