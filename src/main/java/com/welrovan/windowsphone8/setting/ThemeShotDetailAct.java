/*
 * Shows a full-screen theme screenshot that the caller hands over as the application's pending
 * object. That object is either an AppEntry, whose bitmap DeskItemWriter produces, or a ready
 * Bitmap; anything else leaves no content view set. Touches go to the detail view, and the bitmap
 * is recycled when the activity is destroyed.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.cache.SoftBitmapCache;
import com.welrovan.windowsphone8.db.AppEntry;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.view.ThemeShotDetailView;

public class ThemeShotDetailAct extends NoSearchAct {

	private ThemeShotDetailView detailView;

	private AppEntry themeRecord;

	private Bitmap shotBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		DisplayMetrics outMetrics = getResources().getDisplayMetrics();
		// Without the height extra the display's pixel height is used, for example 1920 on a
		// 1080x1920 screen.
		int screenHeight = intent.getIntExtra("extral_height",
				outMetrics.heightPixels);

		AnallApp app = AnallApp.getInstance();
		// The pending object is taken once here; nothing else in this class reads it.
		Object pendingObject = app.takePendingObject();

		if (pendingObject instanceof AppEntry) {
			SoftBitmapCache.getInstance().scheduleCleanup();
			themeRecord = (AppEntry) pendingObject;
			shotBitmap = DeskItemWriter.getThemeBitmap(this, themeRecord, 1, true);
		} else if (pendingObject instanceof Bitmap) {
			shotBitmap = (Bitmap) pendingObject;
		}

		if (shotBitmap != null) {
			detailView = new ThemeShotDetailView(this, shotBitmap, screenHeight);
			FrameLayout container = new FrameLayout(this);
			LayoutParams layoutParams = DensityUtils.createFrameParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					Gravity.CENTER);
			container.setLayoutParams(layoutParams);
			LayoutParams childParams = DensityUtils.createFrameParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					Gravity.CENTER);
			container.addView(detailView, childParams);
			setContentView(container);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (shotBitmap != null) {
			// A bitmap built here and one passed in are both recycled, so neither can be drawn
			// anywhere after this screen closes.
			shotBitmap.recycle();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (detailView != null) {
			// The detail view sees every touch first; the base handler still runs and decides the
			// return value.
			detailView.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

}
