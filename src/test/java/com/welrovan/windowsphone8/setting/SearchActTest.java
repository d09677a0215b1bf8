/*
 * Drives SearchAct against a local stub server. The engine popup and the link pages load
 * asynchronously, so openLoaded waits until both are filled before any test touches the screen.
 * The tests cover how the chosen engine's URL is built from the words, a single search per Enter
 * press, turning history on through SettingSearchItemsAct and clearing it there, and voice input
 * through a registered speech recognizer. Each test starts from a fresh database borrowed from
 * SettingActTest.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.CellFactory;
import com.welrovan.windowsphone8.db.SearchHistory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServerRule;

/** The search screen against the local server: engines and link pages, the search URL, history and voice input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class)
public class SearchActTest {
    /**
     * The server supplies the engine list and the link pages; the tests expect two of each.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void start() throws Exception {
        new SettingActTest().freshDatabase();
    }

    private static SearchAct openLoaded() throws InterruptedException {
        final SearchAct search = Robolectric.buildActivity(SearchAct.class).setup().get();
        // The engine rows are in the popup's content view, not in the activity's own layout.
        final ViewGroup engines = (ViewGroup) search.popup.getContentView().findViewById(R.id.engines);
        // Returns only once both engine rows are in the popup and the pager has an adapter.
        SettingActTest.await(() -> engines.getChildCount() == 2 && search.viewPager.getAdapter() != null);
        return search;
    }

    @Test
    public void chosenEngineOpensItsUrlWithTheEncodedWords() throws Exception {
        SearchAct search = openLoaded();
        assertEquals(2, search.pageViews.size());
        assertEquals(2, search.titleLayout.getChildCount());
        ViewGroup engines = (ViewGroup) search.popup.getContentView().findViewById(R.id.engines);
        // Picks the second engine, whose URL is the one asserted below.
        engines.getChildAt(1).performClick();

        // An empty query starts nothing.
        search.searchInput.setText("");
        search.findViewById(R.id.ib_search).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());

        search.searchInput.setText("red fox & co");
        search.findViewById(R.id.ib_search).performClick();
        Intent view = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The words are form-encoded: spaces become + and & becomes %26, so "red fox & co" gives
        // q=red+fox+%26+co.
        assertEquals("http://www.bing.com/search?q=red+fox+%26+co", view.getDataString());
    }

    @Test
    public void enterInTheSearchFieldOpensTheSearchOnce() throws Exception {
        SearchAct search = openLoaded();
        search.searchInput.setText("tiles");
        // Both the down and the up event of Enter are sent, yet exactly one VIEW intent is
        // started, and the next lookup returns null.
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        assertEquals(Intent.ACTION_VIEW, shadowOf(search).getNextStartedActivity().getAction());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void settingsPageTurnsHistoryOnAndHistoryIsListedAndCleared() throws Exception {
        // A default cell from CellFactory is added to the model, and the test waits until the
        // model can find it by the expected id before the search screen opens.
        AnallApp.getInstance().getModel().addItem(CellFactory.getInstance().createDefaultCell(RuntimeEnvironment.getApplication(), 128));
        SettingActTest.await(() -> AnallApp.getInstance().getModel().findCell(229504) != null);
        SearchAct search = openLoaded();
        search.findViewById(R.id.btn_set_text).performClick();
        IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        SettingSearchItemsAct items = Robolectric.buildActivity(SettingSearchItemsAct.class, started.intent).setup().get();
        // An ACTION_UP event flips the history switch. The back key then ends the settings page
        // with its result, which is handed to the search screen by hand.
        items.findViewById(R.id.btn_mode_seekbutton).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        items.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(search).receiveResult(started.intent, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());

        search.searchInput.setText("tiles");
        search.findViewById(R.id.ib_search).performClick();
        // After one search with history on, the stored history holds just "tiles".
        assertEquals("[tiles]", SearchHistory.getSearchHistory().toString());
        // A newly opened search screen lists the saved word as the first row of its history list.
        SearchAct again = openLoaded();
        LinearLayout history = (LinearLayout) again.findViewById(R.id.ll_history_list);
        assertEquals("tiles", ((TextView) history.getChildAt(0)).getText().toString());

        // A new settings page from the same intent clears the history once delete is confirmed in
        // its dialog.
        items = Robolectric.buildActivity(SettingSearchItemsAct.class, started.intent).setup().get();
        items.findViewById(R.id.btn_clear).performClick();
        ThemeTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), items.getString(R.string.delete)).performClick();
        assertTrue(SearchHistory.getSearchHistory().isEmpty());
    }

    @Test
    public void voiceSearchPutsTheHeardWordsInTheEntry() throws Exception {
        // A fake activity answering ACTION_RECOGNIZE_SPEECH is registered, so the voice button
        // finds a recognizer and starts it for a result.
        ComponentName recognizer = new ComponentName("org.example.voice", "org.example.voice.Listen");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(recognizer, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        SearchAct search = openLoaded();
        search.findViewById(R.id.btn_voice_text).performClick();
        IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        ArrayList<String> heard = new ArrayList<String>();
        heard.add("blue whale");
        // The recognizer's EXTRA_RESULTS list holds one phrase, which ends up as the search
        // entry's text.
        shadowOf(search).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("blue whale", search.searchInput.getText().toString());
    }
}
