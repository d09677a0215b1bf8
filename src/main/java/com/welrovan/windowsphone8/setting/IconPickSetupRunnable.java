/*
 * Builds the two FolderImageAdapter instances of IconPickAct, one for "pic" and one for
 * "background", and attaches them to their grids. The header bitmap goes only to the icon adapter.
 * The background adapter's colour is #dddddd when the theme wallpaper setting is 0, and white
 * otherwise.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;

import com.welrovan.windowsphone8.setting.adapter.FolderImageAdapter;

class IconPickSetupRunnable implements Runnable {
	final IconPickAct owner;
	final Bitmap bitmap;
	final GridView pictureGrid;
	final GridView backgroundGrid;

	IconPickSetupRunnable(IconPickAct owner, Bitmap bitmap, GridView pictureGrid, GridView backgroundGrid) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.pictureGrid = pictureGrid;
		this.backgroundGrid = backgroundGrid;
	}

	@Override
	public void run() {
		// Adapters are stored on the owner before being set on the grids, so the activity keeps
		// the same instances the grids display.
		owner.iconAdapter = new FolderImageAdapter(owner, "pic", 0xff31b2e7,
				4);
		owner.iconAdapter.setHeaderBitmap(bitmap);
		owner.backgroundAdapter = new FolderImageAdapter(owner, "background",
				owner.settings.getThemeWallPaper() == 0 ? Color.parseColor("#dddddd") : Color.WHITE,
				4);
		pictureGrid.setAdapter(owner.iconAdapter);
		backgroundGrid.setAdapter(owner.backgroundAdapter);
	}
}
