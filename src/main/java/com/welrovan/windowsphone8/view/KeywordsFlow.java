package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A keyword cloud: its children are keyword texts.
 */
public class KeywordsFlow extends FrameLayout {
    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
