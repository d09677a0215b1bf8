/*
 * Lists weather icon styles for the icon type passed as "icon_type", defaulting to 2. onCreate
 * computes a size scale from the screen width and attaches WeatherIconAdapter. It then starts a
 * daemon IconLoaderThread, which hands results to setIcons. setIcons posts to the main-thread
 * Handler, which swaps iconList and runs IconAdapterRefresher. loadBitmap serves bitmaps from the
 * shared BitmapCache and reloads any that have been recycled.
 */
package com.solrano.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import com.app.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists weather icon styles. Tapping one returns its style to the caller and closes the screen.
 */
public class WeatherIconActivity extends Activity {
	int iconType;
	int screenWidth;
	float scale;
	private Handler handler;

	WeatherIconAdapter iconAdapter;
	List<IconItem> iconList;

	
	/**
	 * A recycled cached bitmap counts as a miss and is replaced; a failed load is not cached and
	 * returns null.
	 */
	Bitmap loadBitmap(String path) {
		BitmapCache cache = BitmapCache.getInstance();
		Bitmap bitmap = cache.getBitmap(path);
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = WidgetUtils.loadBitmap(this, path);
			if (bitmap != null && !bitmap.isRecycled()) {
				cache.putBitmap(path, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Top and bottom margins become 5 dp converted to pixels, left and right are used as given,
	 * and the same params object is changed and returned.
	 */
	final LayoutParams withMargins(LayoutParams params, int left, int right) {
		int margin = (int) DensityUtils.dpToPx(this, 5);
		params.setMargins(left, margin, right, margin);
		return params;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(LayoutIds.act_weather_icon_list);

		iconType = getIntent().getIntExtra("icon_type", 2);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		scale = computeScale();

		handler = new Handler();

		iconAdapter = new WeatherIconAdapter(this, this);
		iconList = new ArrayList<IconItem>();

		ListView iconListView = (ListView) (findViewById(IdRes.lv_weather_icon));
		iconListView.setAdapter(iconAdapter);
		iconListView.setOnItemClickListener(new IconItemClickListener(this));
		startLoading();

	}

	private void startLoading() {
		IconLoaderThread loaderThread = new IconLoaderThread(this);
		// As a daemon, the loader thread does not keep the JVM from exiting.
		loaderThread.setDaemon(true);
		loaderThread.start();
	}

	/**
	 * The refresher exists before onCreate, but handler is only set in onCreate, so setIcons works
	 * only after that point; the loader is started there, which keeps this order.
	 */
	private Runnable refreshTask = new IconAdapterRefresher(this);

	/**
	 * Both the list swap and the refresh run inside the posted runnable, so the adapter never sees
	 * the list change off the main thread.
	 */
	void setIcons(final List<IconItem> icons) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				WeatherIconActivity.this.iconList = icons;
				refreshTask.run();
			}
		});
	}

	private float computeScale() {
		float scale;
		// Widths are checked from the top down: 1080 or more gives 1.12, 720 to 1079 gives 1.06,
		// 480 to 719 gives 1.0, and below 480 gives 0.9.
		if (screenWidth >= 1080) {
			scale = 1.12f;
		} else if (screenWidth >= 720) {
			scale = 1.06f;
		} else if (screenWidth >= 480) {
			scale = 1f;
		} else {
			scale = 0.9f;
		}
		return scale;
	}
}
