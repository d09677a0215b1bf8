/*
 * RelativeLayout that hands touch interception, touch events and key events to a DragController,
 * and falls back to normal dispatch only for keys the controller does not consume. The controller
 * is used without a null check, so setDragController must be called before any input arrives or
 * the view is detached. Detaching also tells the controller to dismiss editing, and a cancelled
 * long press is passed on to every child.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class DragLayer extends RelativeLayout {
    DragController dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Descendants are offered focus before this layout.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If the controller does not consume the key event, fall through to
        // dispatching it to descendants
        return dragController.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dragController.dismissEdit();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragController.interceptTouch(ev);
    }

    /**
     * After the normal pass, each visible child is measured again. A positive layout width or
     * height becomes an exact size, while MATCH_PARENT, WRAP_CONTENT and 0 pass the parent's own
     * spec through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();
        if (count > 0) {
            RelativeLayout.LayoutParams lp;
            int childWidthSpec, childHeightSpec;
            for (int i = 0; i < count; ++i) {
                final View child = getChildAt(i);

                if (child == null || child.getVisibility() == GONE) {
                    continue;
                }

                lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
                childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : widthMeasureSpec;
                childHeightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec;
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragController.onTouchEvent(event);
    }

    public void setDragController(DragController controller) {
        this.dragController = controller;
    }
}
