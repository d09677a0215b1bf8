package com.talnotor.appcache;

import android.graphics.Bitmap;

/**
 * The cached label and icon of one component (AppInfoCache).
 */
class LabelIcon
{
	String label;
	Bitmap icon;
}
