package com.solrano.widget.layout;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One launchable app of the hotspot picker.
 */
public class AppItem
{
    public Drawable icon;
    public boolean iconScaled;
    public CharSequence title;
    public Intent intent;
}
