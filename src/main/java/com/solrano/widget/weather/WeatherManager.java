package com.solrano.widget.weather;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Message;

import com.app.common.task.TaskCallback;
import com.solrano.widget.layout.AppPreferences;
import com.solrano.widget.layout.ItemSettings;
import com.solrano.widget.system.ChangeMonitor;
import com.solrano.widget.task.WeatherLoadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the 7-day forecast of the stored city (one ItemSettings a day, as WeatherLoadTask parses
 * it) and redraws the weather elements when a new one arrives. The forecast is loaded again when
 * it is older than REFRESH_INTERVAL, checked at each time tick.
 */
public class WeatherManager extends ChangeMonitor implements TaskCallback {
	public static final long REFRESH_INTERVAL = 3 * 60 * 60 * 1000L;
	private static WeatherManager instance;
	private final Context context;
	private final AppPreferences settings;
	private List<ItemSettings> forecast = new ArrayList<ItemSettings>();
	private boolean loading;

	private WeatherManager(Context context) {
		this.context = context.getApplicationContext();
		this.settings = new AppPreferences(this.context);
	}

	/** One manager for the application. */
	public static synchronized WeatherManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new WeatherManager(context);
		return instance;
	}

	public void init() {
		refreshIfStale();
	}

	/** Day 1 is today; null while nothing is loaded for that day. */
	public ItemSettings getDay(int day) {
		return day >= 1 && day <= forecast.size() ? forecast.get(day - 1) : null;
	}

	public void refreshIfStale() {
		if (forecast.isEmpty() || System.currentTimeMillis() - settings.getWeatherTime() > REFRESH_INTERVAL)
			reload();
	}

	/** Loads the forecast of the stored city, or of the device's place with automatic positioning. */
	public void reload() {
		if (settings.getCityId() != 0)
			load("id=" + settings.getCityId());
		else if (settings.isAutomaticPositioning())
			requestLocation();
	}

	/** Loads the forecast of the device's last known place; the answer names the city. */
	public void requestLocation() {
		Location location = null;
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (location == null || l.getTime() > location.getTime()))
					location = l;
			}
		} catch (SecurityException e) {
		}
		if (location != null)
			load("lat=" + location.getLatitude() + "&lon=" + location.getLongitude());
	}

	private void load(String query) {
		if (loading)
			return;
		loading = true;
		new WeatherLoadTask(context, query + "&units=metric").setCallback(this).start();
	}

	@Override
	public void onStatus(int what, boolean cached) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(int what, boolean ok, Message msg) {
		loading = false;
		List<ItemSettings> list = msg == null ? null : (List<ItemSettings>) msg.obj;
		if (list != null && !list.isEmpty()) {
			forecast = list;
			settings.setWeatherTime(System.currentTimeMillis());
			notifyChanged();
		}
	}
}
