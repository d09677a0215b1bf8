/*
 * Runs a full weather flow against a stub server. Two weather elements are added through the
 * picker. The first one's settings menu opens the city search, and the chosen city is passed back
 * into the editor, which loads the forecast. The test then makes the saved forecast time older
 * than WeatherManager.REFRESH_INTERVAL under another city id, and a DateTimeMonitor tick must load
 * the new forecast. All waiting goes through waitFor, which polls while idling the main looper.
 */
package com.solrano.widget.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.solrano.widget.EditWidgetActivity;
import com.solrano.widget.IdRes;
import com.solrano.widget.PickChildViewActivity;
import com.solrano.widget.WeatherCityActivity;
import com.solrano.widget.WidgetUtils;
import com.solrano.widget.datetime.DateTimeMonitor;
import com.solrano.widget.layout.AppPreferences;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.weathersettings.WeatherSettingsItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServerRule;

/**
 * After a city is picked from the weather settings, the forecast loads and the
 * weather elements show its temperature and icon; a stale forecast loads again at a time tick.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherForecastTest {
	/**
	 * JUnit starts and stops the stub server around each test; the searches and forecasts here are
	 * answered by it.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Polls up to 300 rounds of 10 ms, about 3 seconds, and returns quietly on timeout, so the
	 * assertion after it reports the failure.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Exact-class depth-first search with no visibility check, unlike the find helpers in the
	 * other tests; returns the first Button in layout order.
	 */
	private static Button findButton(View root) {
		if (root.getClass() == Button.class)
			return (Button) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			Button found = findButton(((ViewGroup) root).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void forecastOfThePickedCityShowsAndRefreshes() throws Exception {
		// An empty Intent starts a new, blank editor.
		EditWidgetActivity editor = Robolectric.buildActivity(EditWidgetActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final WeatherDragView temp = addWeather(editor, 1);
		final WeatherDragView summary = addWeather(editor, 4);
		// Both elements use show type 2, and the second uses icon type 3, whose style folder
		// appears in the expected asset path below.
		temp.setShowType(2);
		summary.setShowType(2);
		summary.setIconType(3);

		WeatherSettingsItem settings = null;
		for (MenuItem item : temp.getMenuList())
			if (item instanceof WeatherSettingsItem)
				settings = (WeatherSettingsItem) item;
		// The first Button in the settings menu view opens the city search.
		findButton(settings.createMenuView()).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(WeatherCityActivity.class.getName(), pick.getComponent().getClassName());
		WeatherCityActivity cities = Robolectric.buildActivity(WeatherCityActivity.class, pick).setup().get();
		((EditText) cities.findViewById(IdRes.et_key)).setText("london");
		cities.findViewById(IdRes.iv_search).performClick();
		final ListView list = (ListView) cities.findViewById(IdRes.lv_weather_city);
		waitFor(() -> list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		// The result code is passed in directly; the city's data comes from the search screen's
		// result Intent.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		// The temperature reads "--" until the forecast arrives.
		waitFor(() -> !"--".equals(temp.getText()));
		assertEquals("12°C", temp.getText());
		// The icon for day 1 is resolved from that day's value through the element's current icon
		// type.
		String icon = summary.iconAsset(WeatherManager.getInstance(editor).getDay(1).getColor());
		assertEquals("weather/style3/rain.png", icon);
		// The asset must also exist and decode.
		assertNotNull(WidgetUtils.loadBitmap(editor, icon));

		AppPreferences prefs = new AppPreferences(editor);
		prefs.setCityId(2988507);
		// Backdating by REFRESH_INTERVAL plus 1 ms makes the saved forecast just stale, so the
		// next tick must fetch the new city's forecast.
		prefs.setWeatherTime(System.currentTimeMillis() - WeatherManager.REFRESH_INTERVAL - 1);
		DateTimeMonitor.getInstance().notifyChanged();
		// The new city's forecast is expected to read 16°C, replacing the earlier 12°C.
		waitFor(() -> "16°C".equals(temp.getText()));
		assertEquals("16°C", temp.getText());
	}

	/** Adds the weather element at position of the picker's weather group. */
	private static WeatherDragView addWeather(EditWidgetActivity editor, int position) {
		// Picks the child at position in group 2, the picker's weather group, and returns the
		// newest drag view, which is the one just added.
		editor.show();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		PickChildViewActivity picker = Robolectric.buildActivity(PickChildViewActivity.class, pick).setup().get();
		ViewGroup lists = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf((ListView) lists.getChildAt(0)).performItemClick(2);
		shadowOf((ListView) lists.getChildAt(1)).performItemClick(position);
		shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		return (WeatherDragView) editor.getDragViews().get(editor.getDragViews().size() - 1);
	}
}
