/*
 * Declines every touch, both when intercepting and in its own handling, so touches go on to other
 * views and the strip scrolls only through code or keys. Calling onKeyDown with a null event is
 * how code steps the strip left or right. A real key event goes to the normal HorizontalScrollView
 * handling.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;

/**
 * A horizontal strip that only code scrolls: touches pass through it. A DPAD key without an event
 * scrolls one step.
 */
public class UnHorizontalScrollView extends HorizontalScrollView {
    Animation slideAnimation;
    Object slideConfig;
    View slideView;

    public UnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key dispatch always passes an event, so this branch serves only direct calls such as
        // onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null).
        if (event == null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return arrowScroll(View.FOCUS_RIGHT);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return arrowScroll(View.FOCUS_LEFT);
            }
            // Other keys with a null event are declined here rather than handed to the superclass
            // without an event.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
