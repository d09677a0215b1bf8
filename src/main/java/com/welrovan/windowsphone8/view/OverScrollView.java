/*
 * Scrolls one child vertically by moving this view's scroll position and lets it go past either
 * end. The child is measured at its full height, and the range runs from its top padding to its
 * height minus this view's height. Touch drags scroll at full speed inside that range and at half
 * speed outside it. Release starts the Scroller, either springing back to the nearer end or
 * flinging within the range, and posts a runnable built on this view.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A vertical scroll container for one child. It can be pulled past either end and springs back;
 * its resting top is the child's top padding.
 */
public class OverScrollView extends FrameLayout {
    Scroller scroller;
    View contentView;
    private VelocityTracker tracker;
    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;

    public OverScrollView(Context context) {
        this(context, null);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Records the child passed through this overload as the content whose size sets the range.
        contentView = child;
        super.addView(child, params);
    }

    @Override
    protected void measureChild(View child, int widthSpec, int heightSpec) {
        // An unspecified height lets the child take its full height, which becomes the scrollable
        // range.
        child.measure(getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), child.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // Margins are ignored; measuring is the same as measureChild.
        measureChild(child, widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size change, from a height of 0, posts the runnable.
        if (contentView != null && oldh == 0) {
            post(new ScrollToTopRunnable(this));
        }
    }

    private int minScroll() {
        // The resting top is the child's top padding, not 0.
        return contentView == null ? 0 : contentView.getPaddingTop();
    }

    private int maxScroll() {
        // E.g. content 1200 px in an 800 px view with padding 40 gives 400; content 700 px gives
        // 40.
        return contentView == null ? 0 : Math.max(minScroll(), contentView.getHeight() - getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
            // A down during a running scroll stops it and takes the gesture at once.
            dragging = !scroller.isFinished();
            scroller.forceFinished(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(ev);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = lastY = ev.getY();
            scroller.forceFinished(true);
            break;
        case MotionEvent.ACTION_MOVE:
            // Moving the finger up gives a positive dy, which scrolls the content up.
            int dy = (int) (lastY - ev.getY());
            int y = getScrollY() + dy;
            // Past an end the content follows the finger at half speed.
            if (y < minScroll() || y > maxScroll()) {
                // Halves the step, e.g. 10 px of travel past an end moves 5 px.
                dy /= 2;
            }
            scrollBy(0, dy);
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            tracker.computeCurrentVelocity(1000);
            int sy = getScrollY();
            if (sy < minScroll() || sy > maxScroll()) {
                // Springs back over 300 ms to whichever end was passed.
                scroller.startScroll(0, sy, 0, (sy < minScroll() ? minScroll() : maxScroll()) - sy, 300);
            } else {
                // The velocity is negated because scrolling runs opposite to the finger; the fling
                // stays inside the range.
                scroller.fling(0, sy, 0, (int) -tracker.getYVelocity(), 0, 0, minScroll(), maxScroll());
            }
            // A Scroller only computes positions, so something must apply them to the view as time
            // passes.
            post(new OverScrollFlingRunnable(this));
            // The tracker is released and nulled so the next gesture obtains a fresh one.
            tracker.recycle();
            tracker = null;
            dragging = false;
            break;
        }
        return true;
    }
}
