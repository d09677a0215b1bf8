package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A keyword cloud: its children are keyword texts; clearing fades them out and hides them.
 */
public class KeywordsFlow extends FrameLayout {
    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fades every keyword out; each is hidden when its animation ends. */
    public void clearKeywords() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                TextView keyword = (TextView) getChildAt(i);
                Animation out = new AlphaAnimation(1, 0);
                out.setDuration(500);
                out.setAnimationListener(new HideOnAnimationEndListener(this, keyword));
                keyword.startAnimation(out);
            }
        }
    }
}
