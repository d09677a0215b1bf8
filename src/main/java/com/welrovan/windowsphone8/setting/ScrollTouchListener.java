package com.welrovan.windowsphone8.setting;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
	
	final ViewPageAct activity;

    ScrollTouchListener(ViewPageAct activity) {
        this.activity = activity;
    }

    /**
     * On ACTION_MOVE (2) this sends KEYCODE_DPAD_RIGHT (22) to titleScroll. Returning true consumes
     * every touch.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == 2) {
            this.activity.titleScroll.onKeyDown(22, null);
        }

        return true;
    }
}
