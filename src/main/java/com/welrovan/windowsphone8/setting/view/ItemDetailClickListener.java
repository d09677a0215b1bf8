/*
 * On a tap, hands the bitmap shown in the panel's first image view to ThemeShotDetailAct, together
 * with the height of the window's visible area.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.setting.ThemeShotDetailAct;

/**
 * Opens the loaded preview full screen, as ThemeDetailAct does for its pages.
 */
class ItemDetailClickListener implements View.OnClickListener {
	final ThemeDetailPanel page;

	ItemDetailClickListener(ThemeDetailPanel page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Drawable d = page.image1View.getDrawable();
		// Only a BitmapDrawable can yield a Bitmap, so a tap before the preview has loaded, or on
		// any other drawable type, does nothing.
		if (!(d instanceof BitmapDrawable)) {
			return;
		}
		Rect outRect = new Rect();
		page.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		Intent intent = new Intent(page.activity, ThemeShotDetailAct.class);
		// The height is the visible display frame; for example, top 50 and bottom 1280 give 1230.
		intent.putExtra("extral_height", outRect.bottom - outRect.top);
		// The bitmap goes through the app singleton rather than the intent, and it is stored
		// before startActivity so it is in place when the new screen starts.
		AnallApp.getInstance().setPendingObject(((BitmapDrawable) d).getBitmap());
		page.activity.startActivity(intent);
	}
}
