/*
 * Exercises PullToRefreshListView with synthetic touch drags and a listener that records each
 * refresh as "down" or "up". Each list is measured and laid out at 480 by 800 before use, so the
 * touch handling works with real sizes. The tests check which drags refresh under each
 * RefreshMode, that onRefreshComplete ends refreshing, and that the footer, the list's child 2,
 * shows the listener's text and stays visible.
 */
package com.welrovan.windowsphone8.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshTest {

    /**
     * New for each test; its toString gives the "[down]" form the assertions compare.
     */
    private final List<String> calls = new ArrayList<String>();

    private PullToRefreshListView newList(RefreshMode mode) {
        PullToRefreshListView list = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        list.setMode(mode);
        // The footer is made visible so its text and visibility can be checked after a refresh or
        // a short pull.
        list.setFooterVisible(true);
        list.setOnRefreshListener(new TwoWayRefreshListener<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                calls.add("down");
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                calls.add("up");
            }

            // The text the footer must show; the tests read it from the footer's second child.
            public String getFooterText() {
                return "No more content";
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Sends down, two moves and up, 10 ms apart at x 100, with the first move at the midpoint; for
     * example, 100 to 500 moves to 300 and then 500. dispatchTouchEvent goes through interception,
     * so the list's pull handling sees the moves.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullingDownRefreshesAndTheFooterThenShowsTheListenersText() {
        PullToRefreshListView list = newList(RefreshMode.PULL_DOWN_TO_REFRESH);
        drag(list, 100, 500);
        assertEquals("[down]", calls.toString());
        assertEquals(true, list.isRefreshing());
        list.onRefreshComplete();
        assertEquals(false, list.isRefreshing());
        // Child 2 and its child 1 follow the list's own view order, so a change in its children
        // breaks these casts.
        TextView footer = (TextView) ((android.view.ViewGroup) list.getChildAt(2)).getChildAt(1);
        assertEquals("No more content", footer.getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(2).getVisibility());
    }

    @Test
    public void theModeDecidesWhichPullsRefresh() {
        // DISABLED ignores both directions and PULL_DOWN_TO_REFRESH ignores an upward drag, so
        // calls must still be empty at the check below.
        PullToRefreshListView disabled = newList(RefreshMode.DISABLED);
        drag(disabled, 100, 500);
        drag(disabled, 500, 100);
        PullToRefreshListView downOnly = newList(RefreshMode.PULL_DOWN_TO_REFRESH);
        drag(downOnly, 500, 100);
        assertEquals("[]", calls.toString());
        PullToRefreshListView both = newList(RefreshMode.BOTH);
        drag(both, 500, 100);
        assertEquals("[up]", calls.toString());
        // A short pull does not reach the threshold.
        PullToRefreshListView shortPull = newList(RefreshMode.BOTH);
        // Only 60 pixels down, against the 400 that refreshed in the first test, so nothing is
        // added.
        drag(shortPull, 100, 160);
        assertEquals("[up]", calls.toString());
    }

    @Test
    public void aShortPullUpGivesTheFooterBackTheListenersText() {
        PullToRefreshListView list = newList(RefreshMode.BOTH);
        // Called with no refresh running. The 100-pixel pull up that follows stays below the
        // threshold and must not fire.
        list.onRefreshComplete();
        drag(list, 500, 400);
        assertEquals("[]", calls.toString());
        TextView footer = (TextView) ((android.view.ViewGroup) list.getChildAt(2)).getChildAt(1);
        // After the short pull, the footer must show the listener's text again and still be
        // visible.
        assertEquals("No more content", footer.getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(2).getVisibility());
    }
}
