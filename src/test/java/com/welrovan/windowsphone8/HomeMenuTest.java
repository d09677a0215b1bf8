/*
 * Drives the launcher's options menu, the app list's sort popup and batch-add picker, and the
 * "more" screen under Robolectric, and checks which activity, intent or toast each control
 * produces. It borrows the database reset and the start, install, settle, nextStarted and findApp
 * helpers from HomeTilesTest, so both classes build the launcher the same way. The menu helper
 * opens the options panel again for each menu click and returns the dialog that opened. Each click
 * is checked by reading the next intent in the shadow activity's queue of started intents, which
 * consumes it, so the assertions must follow the order of the clicks.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.widget.PopupWindow;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.setting.ThemeMainAct;
import com.welrovan.windowsphone8.setting.WallpaperShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The main menu, the app-list menu's sort popup, and the "more" screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class HomeMenuTest {

    @Before
    public void freshDatabase() throws Exception {
        // Calls the other class's @Before method on a throwaway instance, so both classes clear
        // the same static helper field before every test.
        new HomeTilesTest().freshDatabase();
    }

    /**
     * Opens the options menu the way the system does for the options panel and returns the newest
     * dialog. The assertion fails the test unless that dialog is a MenuDialog that is showing, so
     * callers can click its rows without further checks.
     */
    private static Dialog menu(AnallLauncher launcher) {
        launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MenuDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void mainMenuAndMoreScreenOpenTheirScreens() throws Exception {
        AnallLauncher launcher = HomeTilesTest.start();
        menu(launcher).findViewById(R.id.layout_menu_wallpaper).performClick();
        assertEquals(ThemeMainAct.class.getName(), HomeTilesTest.nextStarted(launcher));
        menu(launcher).findViewById(R.id.layout_menu_setting).performClick();
        // The settings row sends an implicit intent with no component, so nextStarted would return
        // null here; the action is read from the raw intent instead.
        assertEquals("android.settings.SETTINGS", shadowOf(launcher).getNextStartedActivity().getAction());
        menu(launcher).findViewById(R.id.layout_menu_more).performClick();
        assertEquals(MoreAct.class.getName(), HomeTilesTest.nextStarted(launcher));

        // Robolectric only records started intents and does not launch them, so the "more" screen
        // is built by hand before its rows can be clicked.
        MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
        more.findViewById(R.id.btn_about).performClick();
        assertEquals(AboutAct.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        more.findViewById(R.id.feedback).performClick();
        assertEquals(ProposeAct.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks the grid's rows in order and returns the title of the first row whose id is not -99,
     * or null when every row has that id. For example, if row 0 has id -99 and row 1 is "Notes",
     * it returns "Notes".
     */
    private static String firstApp(AnallLauncher launcher) {
        for (int i = 0; i < launcher.appGrid.getCount(); i++) {
            AppInfo info = (AppInfo) launcher.appGrid.getItemAtPosition(i);
            if (info.id != -99) {
                return String.valueOf(info.title);
            }
        }
        return null;
    }

    @Test
    public void appListMenuSortsByFrequencyAndLetter() throws Exception {
        HomeTilesTest.install("org.example.notes", "org.example.notes.Main").nonLocalizedLabel = "Notes";
        HomeTilesTest.install("org.example.paint", "org.example.paint.Main").nonLocalizedLabel = "Paint";
        AnallLauncher launcher = HomeTilesTest.start();
        // Moves the workspace to its second screen and lets the posted work run before the grid is
        // read.
        launcher.workspace.snapToScreen(1);
        HomeTilesTest.settle();
        // Finds Paint's position by its title, because the test does not fix the grid order, and
        // then clicks it through the grid's item-click path as a tap would.
        for (int i = 0; i < launcher.appGrid.getCount(); i++) {
            if ("Paint".equals(String.valueOf(((AppInfo) launcher.appGrid.getItemAtPosition(i)).title))) {
                launcher.appGrid.performItemClick(launcher.appGrid, i, 0);
            }
        }
        // Before any sort choice, Notes leads even though only Paint has been opened.
        assertEquals("Notes", firstApp(launcher));

        menu(launcher).findViewById(R.id.layout_menu_sort).performClick();
        // The sort choices appear in a PopupWindow rather than a dialog, so they are found through
        // the application shadow's latest popup.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sort.getContentView().findViewById(R.id.pop_item3).performClick();
        HomeTilesTest.settle();
        // After pop_item3 the one app that was opened, Paint, comes first.
        assertEquals("Paint", firstApp(launcher));

        menu(launcher).findViewById(R.id.layout_menu_sort).performClick();
        // Fetched again after the menu is reopened, so the click goes to the popup that this
        // opening showed.
        sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sort.getContentView().findViewById(R.id.pop_item1).performClick();
        HomeTilesTest.settle();
        assertEquals("Notes", firstApp(launcher));
    }
    @Test
    public void appListMenuBatchAddsCheckedApps() throws Exception {
        HomeTilesTest.install("org.example.notes", "org.example.notes.Main").nonLocalizedLabel = "Notes";
        HomeTilesTest.install("org.example.paint", "org.example.paint.Main").nonLocalizedLabel = "Paint";
        AnallLauncher launcher = HomeTilesTest.start();
        launcher.workspace.snapToScreen(1);
        HomeTilesTest.settle();
        // The search row starts the picker for a result, and the test asserts request code 13. The
        // picker is then built from that same intent.
        menu(launcher).findViewById(R.id.layout_menu_search).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(13, sent.requestCode);

        // The picker: check both apps, then back hands them to the launcher.
        com.welrovan.windowsphone8.setting.AppPickAct pick = Robolectric.buildActivity(
                com.welrovan.windowsphone8.setting.AppPickAct.class, sent.intent).setup().get();
        HomeTilesTest.settle();
        android.widget.ListView list = pick.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            String title = String.valueOf(((AppInfo) list.getItemAtPosition(i)).title);
            if (title.equals("Notes") || title.equals("Paint")) {
                // The adapter gives each check box its row's index as id.
                list.getAdapter().getView(i, null, list).findViewById(i).performClick();
            }
        }
        // Back is sent as a down and up pair. The picker must finish on it and leave a result code
        // and intent on its shadow.
        pick.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        pick.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(pick.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // is handed to the launcher by hand under the original request.
        shadowOf(launcher).receiveResult(sent.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        HomeTilesTest.settle();
        // findApp searches the home screen's tiles, so both checked apps must now have tiles
        // there.
        assertTrue(HomeTilesTest.findApp(launcher, "org.example.notes") != null);
        assertTrue(HomeTilesTest.findApp(launcher, "org.example.paint") != null);
    }
    @Test
    public void moreScreenLinksOpenTheirPages() throws Exception {
        MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
        // The rows and pages arrays pair up by index: row i must send ACTION_VIEW with pages[i] as
        // its data. A new row needs an entry at the same index in both arrays.
        int[] rows = {R.id.launcher_anwo, R.id.launcher_about_anall, R.id.btn_rating};
        String[] pages = {"http://www.launcher-home.example", "http://bbs.launcher.example/forum-256-1.html",
                "market://details?id=com.welrovan.windowsphone8"};
        for (int i = 0; i < rows.length; i++) {
            more.findViewById(rows[i]).performClick();
            Intent sent = shadowOf(more).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(pages[i], sent.getDataString());
        }
        more.findViewById(R.id.launcher_share).performClick();
        // The started intent carries the real send intent in EXTRA_INTENT, as a chooser intent
        // does, so the action and text are read from the inner intent.
        Intent share = shadowOf(more).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.welrovan.windowsphone8"));

        // Without the store app, rating says so instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws for intents that no installed activity
        // resolves. No store app is installed, so the rating link fails and the screen must show
        // the theme_install_play toast instead.
        more.findViewById(R.id.btn_rating).performClick();
        assertEquals(more.getString(R.string.theme_install_play), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
