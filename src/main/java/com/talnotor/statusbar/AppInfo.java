package com.talnotor.statusbar;

import android.graphics.drawable.Drawable;

/**
 * One app row of the per-app notification screen.
 */
class AppInfo {
	String packageName;
	CharSequence label;
	Drawable icon;
}
