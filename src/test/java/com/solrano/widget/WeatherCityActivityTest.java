/*
 * Exercises the weather city search screen against a stub HTTP server rule. A blank query must not
 * start a search. A real query fills the list asynchronously; tapping a row stores the city in
 * AppPreferences, sets RESULT_OK and finishes the screen.
 */
package com.solrano.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.widget.layout.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServerRule;

/**
 * The city picker searches the weather server by name, ignores an empty name, and
 * keeps the picked city for the weather element.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherCityActivityTest {
	/**
	 * JUnit starts and stops the stub server around each test, and the city search in this test is
	 * answered by it.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void searchesByNameAndKeepsThePickedCity() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), WeatherCityActivity.class);
		WeatherCityActivity activity = Robolectric.buildActivity(WeatherCityActivity.class, start).setup().get();
		EditText key = (EditText) activity.findViewById(IdRes.et_key);
		View searching = activity.findViewById(IdRes.tv_searching);
		ListView list = (ListView) activity.findViewById(IdRes.lv_weather_city);

		// Two spaces count as an empty name, so the searching indicator never appears.
		key.setText("  ");
		activity.findViewById(IdRes.iv_search).performClick();
		assertEquals(View.GONE, searching.getVisibility());

		key.setText("lon");
		activity.findViewById(IdRes.iv_search).performClick();
		// Polls up to about 3 seconds, idling the main looper, until search results reach the
		// adapter.
		for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("London, GB", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		// The indicator is hidden again once results are shown.
		assertEquals(View.GONE, searching.getVisibility());

		// Tapping the row saves the id, name and country separately, and a fresh AppPreferences
		// reads them back.
		shadowOf(list).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		AppPreferences settings = new AppPreferences(activity);
		assertEquals(2643743, settings.getCityId());
		assertEquals("London", settings.getCityName());
		assertEquals("GB", settings.getCountry());
		assertTrue(activity.isFinishing());
	}
}
