/*
 * Holds an overscroll distance set from outside and shifts all children sideways by half of it
 * when drawing; releasing sets it back to 0. Only the drawing moves, so touch targets stay where
 * layout put them.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The app-list page. The workspace's horizontal overscroll shifts its content until released.
 */
public class RightRelativeLayout extends RelativeLayout {
    private float overScrollHigh;

    public RightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverScrollHigh(float value) {
        overScrollHigh = value;
        invalidate();
    }

    public void releaseOverScroll() {
        overScrollHigh = 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Example: an overscroll of 80 moves the content 40 px right, and a negative value moves
        // it left.
        canvas.translate(overScrollHigh / 2, 0);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
