/*
 * Holds one entry of the widget picker: an id that becomes the row's view id, a title, and an icon
 * given either as a resource id or as a bitmap. DiyWidgetAdapter uses iconResId whenever it is
 * positive. The width and height only size a decoded resource.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;

class DiyWidgetItem {
	
	final AddDiyWidgetAct activity;
	public Bitmap bitmap;
	public int height;
	public int iconResId;
	public int id;
	public String title;
	public int width;

    public DiyWidgetItem(AddDiyWidgetAct activity, int id, String title, int iconResId, int width, int height) {
        this.activity = activity;
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
        this.width = width;
        this.height = height;
    }

    public DiyWidgetItem(AddDiyWidgetAct activity, int id, String title, Bitmap bitmap, int width, int height) {
        this.activity = activity;
        this.id = id;
        this.title = title;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }
}
