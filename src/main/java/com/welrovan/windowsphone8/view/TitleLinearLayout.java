package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The horizontal strip of page titles; the pages add their title views to it.
 */
public class TitleLinearLayout extends LinearLayout {
    public TitleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
