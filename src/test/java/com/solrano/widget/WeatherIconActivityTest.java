/*
 * Checks the weather icon-style picker: it loads its rows asynchronously, each row shows icons
 * decoded from assets, and tapping a row returns an icon type in the result Intent and finishes.
 * The picker is opened with a current icon_type extra, as the weather settings would open it.
 */
package com.solrano.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The icon-style picker lists the styles with their asset icons and returns the
 * tapped style to the weather settings.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherIconActivityTest {
	@Test
	public void pickingAStyleReturnsItsIconType() throws Exception {
		// The icon_type extra carries the currently selected style into the picker.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), WeatherIconActivity.class).putExtra("icon_type", 2);
		WeatherIconActivity activity = Robolectric.buildActivity(WeatherIconActivity.class, start).setup().get();
		ListView list = (ListView) activity.findViewById(IdRes.lv_weather_icon);
		// Waits at most 200 rounds of 10 ms, about 2 seconds, for the list to fill.
		for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, list.getAdapter().getCount());

		// The row is built straight from the adapter; a non-null bitmap shows that the asset icon
		// actually decoded.
		View row = list.getAdapter().getView(1, null, list);
		ImageView rain = (ImageView) row.findViewById(IdRes.iv_icon4);
		assertNotNull(((BitmapDrawable) rain.getDrawable()).getBitmap());

		shadowOf(list).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Tapping row 1 returns icon type 3; the 0 default would show up as a failure if the extra
		// were missing.
		assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("icon_type", 0));
		assertTrue(activity.isFinishing());
	}
}
