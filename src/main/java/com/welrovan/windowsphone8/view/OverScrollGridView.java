/*
 * Lets the user drag the first AbsListView child past its top or bottom by drawing it shifted or
 * stretched. onInterceptTouchEvent takes over a move of more than 20 px once the list is at the
 * matching end. onTouchEvent then sets over to a third of the drag, and drawChild applies it to
 * the canvas. Release or cancel sets over back to zero, so the list is drawn in place again.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Wraps the app grid: pulling past its top or bottom shifts the grid (or stretches it with scale
 * scroll) and lets it spring back on release.
 */
public class OverScrollGridView extends FrameLayout {
    private boolean cacheScroll;
    private boolean scaleScroll;
    private float downY;
    private float over;

    public OverScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCacheScroll(boolean enable) {
        cacheScroll = enable;
        AbsListView list = getList();
        if (list != null) {
            list.setScrollingCacheEnabled(enable);
        }
    }

    public void setScaleScroll(boolean enable) {
        scaleScroll = enable;
    }

    private AbsListView getList() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                return (AbsListView) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * An empty list counts as at the top; otherwise the first item must be shown with its top at
     * or below the top padding.
     */
    private boolean atTop(AbsListView list) {
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    /**
     * True when the last item is shown and its bottom is inside the bottom padding, or when the
     * list is empty.
     */
    private boolean atBottom(AbsListView list) {
        int count = list.getChildCount();
        return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AbsListView list = getList();
        if (list == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each gesture measures from its own down point and starts with no offset.
            downY = ev.getY();
            over = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // A downward drag at the top or an upward drag at the bottom is taken over; other
            // drags stay with the list.
            return (dy > 20 && atTop(list)) || (dy < -20 && atBottom(list));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // The content moves a third of the finger's travel, e.g. a 90 px drag shifts it 30 px.
            over = (ev.getY() - downY) / 3;
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            over = 0;
            invalidate();
            break;
        }
        // Returning true keeps the move and up events coming to this view.
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // A zero height is also skipped, because the scale below divides by it.
        if (over == 0 || getHeight() == 0) {
            return super.drawChild(canvas, child, drawingTime);
        }
        canvas.save();
        if (scaleScroll) {
            // Stretches about the top edge when pulled down and about the bottom when pulled up,
            // e.g. over 50 on a 500 px view scales by 1.1.
            canvas.scale(1f, 1f + Math.abs(over) / getHeight(), getWidth() / 2f, over > 0 ? 0 : getHeight());
        } else {
            canvas.translate(0, over);
        }
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }
}
