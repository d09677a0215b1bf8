/*
 * A vertical LinearLayout stacks a header label, the list or grid that the subclass creates, and a
 * footer holding a small spinner and a label. onInterceptTouchEvent takes over a drag once it has
 * moved more than 20 px at an end that may refresh. onTouchEvent then tracks the pull at half the
 * finger distance and, on a release past the threshold, sets refreshing and calls the listeners.
 * The refreshing flag blocks further pulls until the owner calls onRefreshComplete, which resets
 * the header and footer.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;

/**
 * A list or grid that refreshes when it is pulled down past its top (and, in mode BOTH, up past
 * its bottom). A header shows the pull state; a footer shows the loading state or a label.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {
    private final T refreshableView;
    private final TextView headerView;
    private final LinearLayout footerView;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private RefreshMode mode = RefreshMode.PULL_DOWN_TO_REFRESH;
    private PullToRefreshListener<T> listener;
    private TwoWayRefreshListener<T> listener2;
    private boolean refreshing;
    /**
     * What the owner last asked for through setFooterVisible; onRefreshComplete and a cancelled
     * pull up restore the footer from it.
     */
    private boolean footerVisible;
    private float downY;
    /**
     * Half the vertical finger travel since ACTION_DOWN, in pixels: positive for a pull down,
     * negative for a pull up, and 0 when the dragged end cannot refresh.
     */
    private int pull;
    /**
     * 60 dp in pixels; a pull must exceed it to refresh, and since the pull is halved, the finger
     * must travel more than 120 dp.
     */
    private final int threshold;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        threshold = (int) DensityUtils.dpToPx(context, 60);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(-1, -2));
        // Called from this constructor, before any subclass fields are initialised, so an
        // implementation may use only its argument.
        refreshableView = createRefreshableView(context);
        // Height 0 with weight 1 gives the list whatever height the header and footer leave.
        addView(refreshableView, new LayoutParams(-1, 0, 1));
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerView.addView(footerProgress);
        footerText = new TextView(context);
        footerView.addView(footerText);
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(-1, -2));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(RefreshMode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(PullToRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(TwoWayRefreshListener<T> listener) {
        this.listener2 = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing state without telling the listener. */
    public void setRefreshing() {
        refreshing = true;
        showFooterLoading();
    }

    public void showFooterLoading() {
        footerProgress.setVisibility(VISIBLE);
        footerText.setText(R.string.loading);
        footerView.setVisibility(VISIBLE);
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        // The footer appears only if it also has text, so an empty label keeps it hidden even when
        // visibility is requested.
        footerView.setVisibility(visible && footerText.length() > 0 ? VISIBLE : GONE);
    }

    /** Ends the refresh; the footer then shows the listener's label, if any. */
    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        footerProgress.setVisibility(GONE);
        // The two-way listener wins when both are set; with no listener the label is null and the
        // footer stays hidden.
        String label = listener2 != null ? listener2.getFooterText() : listener != null ? listener.getLabel() : null;
        footerText.setText(label);
        footerView.setVisibility(footerVisible && label != null ? VISIBLE : GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }

    public int getFirstVisiblePosition() {
        return refreshableView.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return refreshableView.getLastVisiblePosition();
    }

    private boolean atTop() {
        // An empty list counts as being at the top; otherwise the first item must be position 0
        // and must not be scrolled above the top padding.
        return refreshableView.getChildCount() == 0 || (refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop());
    }

    private boolean atBottom() {
        int count = refreshableView.getChildCount();
        // The mirror of atTop: an empty list counts as being at the bottom, or the last item must
        // be the adapter's last and must end within the bottom padding.
        return count == 0 || (refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
                && refreshableView.getChildAt(count - 1).getBottom()
                <= refreshableView.getHeight() - refreshableView.getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh runs, or in DISABLED mode, all touches stay with the list.
        if (mode == RefreshMode.DISABLED || refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Example: a 30 px drag down with the first item fully shown takes the gesture; a drag
            // up is taken only in BOTH mode at the bottom.
            return (dy > 20 && atTop()) || (dy < -20 && mode == RefreshMode.BOTH && atBottom());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == RefreshMode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            pull = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            // The distance is cast to int before halving, so a 301 px drag down gives a pull of
            // 150.
            pull = (int) (ev.getY() - downY) / 2;
            // Only an end that may refresh can be pulled.
            if ((pull > 0 && !atTop()) || (pull < 0 && (mode != RefreshMode.BOTH || !atBottom()))) {
                // Resetting the pull here means a release after this move does not refresh.
                pull = 0;
                break;
            }
            TextView label = pull > 0 ? headerView : footerText;
            // Example: if the threshold is 120 px, a pull of 150 shows the release text and a pull
            // of 100 shows the pull text.
            label.setText(Math.abs(pull) > threshold ? R.string.release_to_refresh : R.string.pull_to_refresh);
            if (pull > 0) {
                headerView.setVisibility(VISIBLE);
                // The header grows with the pull, half of it above and half below, so a pull of
                // 150 pads 75 px on each side.
                headerView.setPadding(0, pull / 2, 0, pull / 2);
            } else {
                // A pull up reuses the footer label, with its spinner hidden.
                footerProgress.setVisibility(GONE);
                footerView.setVisibility(VISIBLE);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A cancel never refreshes, however far the pull went.
            if (Math.abs(pull) > threshold && ev.getAction() == MotionEvent.ACTION_UP) {
                refreshing = true;
                // A pull down calls both listeners when both are set; a pull up reaches only the
                // two-way listener.
                if (pull > 0) {
                    // The header stays visible as the refreshing indicator until onRefreshComplete
                    // hides it.
                    headerView.setPadding(0, 0, 0, 0);
                    headerView.setText(R.string.refreshing);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                    if (listener2 != null) {
                        listener2.onPullDownToRefresh(this);
                    }
                } else {
                    showFooterLoading();
                    if (listener2 != null) {
                        listener2.onPullUpToRefresh(this);
                    }
                }
            } else {
                headerView.setVisibility(GONE);
                if (pull < 0) {
                    // A cancelled pull up left pull text in the footer; this puts the listener's
                    // label back before the footer visibility is restored.
                    footerText.setText(listener2 != null ? listener2.getFooterText() : listener != null ? listener.getLabel() : null);
                }
                setFooterVisible(footerVisible);
            }
            pull = 0;
            break;
        }
        // Every event is consumed, including moves at an end that could not be pulled.
        return true;
    }
}
