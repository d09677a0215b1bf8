/*
 * Exercises the app list on workspace screen 1: a tap on a row, the long-press popup's hide,
 * uninstall and details items, the search box, and the letter index. Each test installs packages
 * through HomeTilesTest, starts the launcher, snaps to screen 1 and settles so the grid is filled,
 * then finds rows by title with row. Started activities are read from the activity's shadow, and
 * popups from the application shadow's latest popup window.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.setting.WallpaperShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app list on screen 1: launching, the long-press popup and the search box. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class HomeAppListTest {

    @Before
    public void freshDatabase() throws Exception {
        new HomeTilesTest().freshDatabase();
    }

    /**
     * Linear scan of the grid's items by title that returns the first matching position, or -1
     * when the title is absent; the hide checks rely on that -1.
     */
    private static int row(AnallLauncher launcher, String title) {
        for (int i = 0; i < launcher.appGrid.getCount(); i++) {
            AppInfo info = (AppInfo) launcher.appGrid.getItemAtPosition(i);
            if (title.equals(String.valueOf(info.title))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void launchesHidesAndSearches() throws Exception {
        // nonLocalizedLabel sets the label the launcher reads as the title, so rows can be found
        // by these plain names.
        HomeTilesTest.install("org.example.notes", "org.example.notes.Main").nonLocalizedLabel = "Notes";
        HomeTilesTest.install("org.example.paint", "org.example.paint.Main").nonLocalizedLabel = "Paint";
        AnallLauncher launcher = HomeTilesTest.start();
        launcher.workspace.snapToScreen(1);
        HomeTilesTest.settle();

        // A tap launches the app and counts the launch.
        int notes = row(launcher, "Notes");
        launcher.appGrid.performItemClick(launcher.appGrid, notes, 0);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("org.example.notes.Main", started.getComponent().getClassName());
        // Reads the item at the same position again, so the count must be kept on the list's own
        // AppInfo.
        assertEquals(1, ((AppInfo) launcher.appGrid.getItemAtPosition(notes)).launchCount);

        // Long press, then "hide": the app leaves the list and stays out after a reload.
        launcher.appGrid.getOnItemLongClickListener().onItemLongClick(launcher.appGrid, launcher.appGrid, notes, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_item2).performClick();
        HomeTilesTest.settle();
        assertEquals(-1, row(launcher, "Notes"));
        // Reloading from the model shows the hide was stored, not only dropped from the adapter.
        launcher.reloadAppsFromModel();
        HomeTilesTest.settle();
        assertEquals(-1, row(launcher, "Notes"));

        // The search box filters as the user types; Enter opens the web search once.
        launcher.sidebarSearchView.performClick();
        // Clicking the sidebar search view must reveal the text box before anything is typed.
        assertEquals(View.VISIBLE, launcher.searchEditText.getVisibility());
        launcher.searchEditText.setText("pai");
        HomeTilesTest.settle();
        assertTrue(row(launcher, "Paint") >= 0);
        // Every remaining row must match the query, except titles of at most one character, which
        // may stay; for example, Paint passes and Notes would fail.
        for (int i = 0; i < launcher.appGrid.getCount(); i++) {
            String title = String.valueOf(((AppInfo) launcher.appGrid.getItemAtPosition(i)).title);
            assertTrue(title, title.length() <= 1 || title.toLowerCase().contains("pai"));
        }
        // Down and up are sent as a real key press would send them. The null check after the first
        // started activity proves that the pair opens the web search only once, with the query at
        // the end of its URI.
        launcher.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        launcher.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent search = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getDataString(), search.getDataString().endsWith("pai"));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
    @Test
    public void popupUninstallsAndShowsDetails() throws Exception {
        HomeTilesTest.install("org.example.notes", "org.example.notes.Main").nonLocalizedLabel = "Notes";
        AnallLauncher launcher = HomeTilesTest.start();
        launcher.workspace.snapToScreen(1);
        HomeTilesTest.settle();
        int notes = row(launcher, "Notes");
        // Parallel arrays pair each popup item with the action it must start. The popup is opened
        // anew each round because a click dismisses it.
        int[] items = {R.id.pop_item3, R.id.pop_item6};
        String[] actions = {Intent.ACTION_DELETE, android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS};
        for (int i = 0; i < items.length; i++) {
            launcher.appGrid.getOnItemLongClickListener().onItemLongClick(launcher.appGrid, launcher.appGrid, notes, 0);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(items[i]).performClick();
            assertTrue(!popup.isShowing());
            Intent sent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(actions[i], sent.getAction());
            // Both actions address the app by its package URI.
            assertEquals("package:org.example.notes", sent.getDataString());
        }
    }

    @Test
    public void letterIndexJumpsToTheLetter() throws Exception {
        // Enough apps before and after N that the list must scroll to reach it.
        for (int i = 0; i < 30; i++) {
            HomeTilesTest.install("org.example.a" + i, "org.example.Main").nonLocalizedLabel = "Apple" + i;
            HomeTilesTest.install("org.example.p" + i, "org.example.Main").nonLocalizedLabel = "Paint" + i;
        }
        HomeTilesTest.install("org.example.notes", "org.example.notes.Main").nonLocalizedLabel = "Notes";
        AnallLauncher launcher = HomeTilesTest.start();
        launcher.workspace.snapToScreen(1);
        HomeTilesTest.settle();
        // Before the jump, the first visible row belongs to A.
        assertEquals('A', ((AppInfo) launcher.appGrid.getItemAtPosition(launcher.appGrid.getFirstVisiblePosition())).letter);
        int header = -1;
        // Finds the first row whose id is -99, the row whose click opens the letter dialog; the
        // loop stops as soon as header is set.
        for (int i = 0; i < launcher.appGrid.getCount() && header < 0; i++) {
            header = ((AppInfo) launcher.appGrid.getItemAtPosition(i)).id == -99L ? i : -1;
        }
        launcher.appGrid.performItemClick(launcher.appGrid, header, 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.GridView letters = findGrid(dialog.getWindow().getDecorView());
        // Clicks the view the adapter builds for position 14, the cell this test expects to lead
        // to N. The choice must dismiss the dialog and scroll so that the first visible row has
        // the letter N.
        letters.getAdapter().getView(14, null, letters).performClick();
        HomeTilesTest.settle();
        assertTrue(!dialog.isShowing());
        AppInfo first = (AppInfo) launcher.appGrid.getItemAtPosition(launcher.appGrid.getFirstVisiblePosition());
        assertEquals('N', first.letter);
    }

    /**
     * Depth-first search of a view tree for the first GridView, or null if there is none; used to
     * reach the letter grid inside the dialog's decor view.
     */
    private static android.widget.GridView findGrid(View view) {
        if (view instanceof android.widget.GridView) {
            return (android.widget.GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.GridView found = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
