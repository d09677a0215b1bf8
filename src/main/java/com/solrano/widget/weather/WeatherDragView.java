/*
 * Turns one field of the forecast day held by WeatherManager into text, or, for the summary in
 * icon mode, into a bitmap from the assets; index, the element code, picks the field. The location
 * field comes from stored preferences instead. While attached the view listens to WeatherManager,
 * which notifies when a new forecast arrives, and to DateTimeMonitor. refresh, which every setter
 * also calls, first lets the manager reload a stale forecast. The settings menu added in
 * addStyleMenus reaches the setters through WeatherWidgetConfig.
 */
package com.solrano.widget.weather;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.DragLayer;
import com.solrano.widget.WeatherCityActivity;
import com.solrano.widget.WeatherIconActivity;
import com.solrano.widget.WidgetUtils;
import com.solrano.widget.datetime.DateTimeMonitor;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.WeatherElement;
import com.solrano.widget.element.WidgetElement;
import com.solrano.widget.layout.AppPreferences;
import com.solrano.widget.layout.ItemSettings;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.weathersettings.WeatherSettingsItem;

import java.util.List;

/**
 * One weather value of the chosen forecast day: location (0x301), temperature of the day, min or
 * max (0x302-0x304) in the chosen format, summary as text or icon (0x305), humidity (0x306) or
 * wind (0x307).
 */
public class WeatherDragView extends DragView implements WeatherWidgetConfig {
	public WeatherDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
	}

	private WeatherElement weather() {
		return (WeatherElement) element;
	}

	private ItemSettings day() {
		// dateType is the forecast day, 1 being today; a day out of range, or an empty forecast,
		// gives null.
		return WeatherManager.getInstance(getContext()).getDay(weather().dateType);
	}

	private String temperature(double celsius) {
		int type = weather().showType;
		// showType picks the unit: 4 and above convert to Fahrenheit (4 with a degree sign, higher
		// with a bare F), 2 and 3 give Celsius with °C or C, and anything else a bare number. For
		// example, 21.4 with type 4 gives 21.4*9/5+32 = 70.52, shown as "71°F".
		if (type >= 4)
			return Math.round(celsius * 9 / 5 + 32) + (type == 4 ? "°F" : "F");
		return Math.round(celsius) + (type == 2 ? "°C" : type == 3 ? "C" : "");
	}

	/** Asset of the summary icon in the element's style: clear, broken clouds, overcast or rain. */
	String iconAsset(int weatherId) {
		// 800 maps to clear sky, 801 and 802 to broken clouds, other ids from 700 up to overcast,
		// and anything below 700 to rain. For example, iconType 1 with id 804 gives
		// weather/style1/overcast.png.
		String name = weatherId == 800 ? "clear_sky" : weatherId == 801 || weatherId == 802 ? "broken_clouds"
				: weatherId >= 700 ? "overcast" : "rain";
		return "weather/style" + weather().iconType + "/" + name + ".png";
	}

	private boolean showsIcon() {
		// For the summary, showType 2 means icon; for the temperature elements the same field
		// selects the unit.
		return index == 0x305 && weather().showType == 2;
	}

	@Override
	protected String getText() {
		if (index == 0x301) {
			AppPreferences prefs = new AppPreferences(getContext());
			// showName is a bit set: bit 1 adds the city and bit 2 the country.
			String city = (weather().showName & 1) != 0 ? prefs.getCityName() : "";
			String country = (weather().showName & 2) != 0 ? prefs.getCountry() : "";
			// The label goes between the two only when both are non-empty. For example, "Rome",
			// "IT" and ", " give "Rome, IT", while the city alone gives "Rome".
			return city.length() > 0 && country.length() > 0 ? city + weather().label + country : city + country;
		}
		ItemSettings day = day();
		if (day == null)
			return "--";
		switch (index) {
		// Temperatures use the day record's generic fields as the forecast fills them: x for the
		// day, y for the minimum and width for the maximum. The humidity and wind cases below read
		// id and height the same way.
		case 0x302: return temperature(day.getX());
		case 0x303: return temperature(day.getY());
		case 0x304: return temperature(day.getWidth());
		case 0x306: return day.getId() + "%";
		case 0x307: return day.getHeight() + "m/s";
		// The default covers the summary in text mode and any other index; a null summary shows as
		// empty.
		default: return day.getIntentName() == null ? "" : day.getIntentName();
		}
	}

	@Override
	protected int[] measureContent() {
		if (showsIcon())
			return new int[] { Math.max(1, element.size * 2), Math.max(1, element.size * 2) };
		return super.measureContent();
	}

	@Override
	protected void drawContent(Canvas canvas) {
		if (!showsIcon()) {
			super.drawContent(canvas);
			return;
		}
		ItemSettings day = day();
		// The summary's condition id is read from the day's colour field. A missing day or a null
		// bitmap leaves the view blank.
		Bitmap icon = day == null ? null : WidgetUtils.loadBitmap(getContext(), iconAsset(day.getColor()));
		if (icon != null)
			canvas.drawBitmap(icon, null, new Rect(0, 0, getWidth(), getHeight()), paint);
	}

	@Override
	protected void addStyleMenus(List<MenuItem> list) {
		super.addStyleMenus(list);
		list.add(new WeatherSettingsItem(getContext(), this));
	}

	@Override
	protected Intent createPickIntent(int requestCode) {
		// Code 258 opens the icon-style picker with the current style as an extra, 259 opens the
		// city picker, and other codes go to DragView.
		if (requestCode == 258)
			return new Intent(getContext(), WeatherIconActivity.class).putExtra("icon_type", weather().iconType);
		if (requestCode == 259)
			return new Intent(getContext(), WeatherCityActivity.class);
		return super.createPickIntent(requestCode);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		WeatherManager.getInstance(getContext()).register(this);
		// Both registrations are undone together in onDetachedFromWindow, so a removed view stops
		// getting forecast and tick updates.
		DateTimeMonitor.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		WeatherManager.getInstance(getContext()).unregister(this);
		DateTimeMonitor.getInstance().unregister(this);
		super.onDetachedFromWindow();
	}

	/** Time ticks also check whether the forecast is due to be loaded again. */
	@Override
	public void refresh() {
		// Checks staleness before super.refresh, so a reload that is due starts before the redraw.
		WeatherManager.getInstance(getContext()).refreshIfStale();
		super.refresh();
	}

	@Override
	public int getElementType() {
		// The element type is the view's index, one of the 0x301..0x307 codes.
		return index;
	}

	@Override
	public int getShowName() {
		return weather().showName;
	}

	@Override
	public void setShowName(int flag) {
		weather().showName = flag;
		refresh();
	}

	@Override
	public String getLabel() {
		return weather().label;
	}

	@Override
	public void setLabel(String label) {
		weather().label = label;
		refresh();
	}

	@Override
	public int getShowType() {
		return weather().showType;
	}

	@Override
	public void setShowType(int type) {
		weather().showType = type;
		refresh();
	}

	@Override
	public int getDateType() {
		return weather().dateType;
	}

	@Override
	public void setDateType(int type) {
		weather().dateType = type;
		refresh();
	}

	@Override
	public void setIconType(int type) {
		weather().iconType = type;
		refresh();
	}

	@Override
	public void requestLocation(int requestCode, ActivityResultListener listener) {
		bind(requestCode, listener);
	}

	@Override
	public void reloadWeather() {
		// Reloads without the staleness check. The manager ignores the call while a load is
		// already running.
		WeatherManager.getInstance(getContext()).reload();
	}
}
