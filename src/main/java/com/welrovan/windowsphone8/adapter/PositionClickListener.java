/*
 * Passes a row's position to onClick(View, int) by storing it as the view's Integer tag, so
 * setPosition must run before the view is clicked.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;

public abstract class PositionClickListener implements View.OnClickListener {

    public static void setPosition(View v, int position) {
        v.setTag(Integer.valueOf(position));
    }

    @Override
    public void onClick(View v) {
        onClick(v, ((Integer)v.getTag()).intValue());
    }

    public abstract void onClick(View view, int i);
}
