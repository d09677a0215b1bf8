package com.solrano.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.widget.layout.AppPreferences;
import com.solrano.widget.layout.CityInfo;
import com.solrano.widget.views.SeekButton;
import com.solrano.widget.views.SeekListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking the weather city by keyword search. It also switches automatic positioning on
 * and off.
 */
public class WeatherCityActivity extends Activity {
	EditText keyInput;
	List<CityInfo> cityList;

	private Handler handler;

	AppPreferences settings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.act_weather_city_list);

		cityList = new ArrayList<CityInfo>();
		cityAdapter = new CityListAdapter(this, this);
		
		
		handler = new Handler();
		settings = new AppPreferences(this);

		keyInput = (EditText) findViewById(IdRes.et_key);
		searchingText = (TextView) findViewById(IdRes.tv_searching);
		autoPosText = (TextView) findViewById(IdRes.tv_auto_pos);
		autoPosButton = (SeekButton) findViewById(IdRes.seekbutton_auto_pos);
		autoPosButton.setFitColor(0XFF00B7EF);
		autoPosButton.setOnTouchOverListener(touchOverListener);
		// The button state and the label both read the stored preference, so they agree when the
		// screen opens.
		autoPosButton.setState(settings.isAutomaticPositioning());
		setAutoPosOn(settings.isAutomaticPositioning());

		ListView list = (ListView) findViewById(IdRes.lv_weather_city);
		list.setAdapter(cityAdapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
				// pos indexes cityList, the same list last handed to the adapter by refreshTask.
				CityInfo city = cityList.get(pos);
				WidgetFileManager.updateWeatherCity(WeatherCityActivity.this,
						WidgetFileManager.getWidgetId(WeatherCityActivity.this), pos, city.cnName,
						StringResources.city_formater, city.enName);
				finish();
			}
		});
		findViewById(IdRes.iv_search).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The input is trimmed, so input of only spaces counts as empty and shows a toast
				// instead of searching.
				String city = keyInput.getText().toString().trim();
				if (TextUtils.isEmpty(city)) {
					Toast.makeText(WeatherCityActivity.this, StringResources.city_empty, Toast.LENGTH_SHORT).show();
				} else {
					searchingText.setVisibility(View.VISIBLE);

					CityParser.search(city, new SearchCallback() {
						@Override
						public void onSearchResult(List<CityInfo> cities) {
							setCityList(cities);
						}
					});
				}
			}
		});
	}

	TextView searchingText;

	/**
	 * This can be called from the search callback. The UI update is posted to the handler made in
	 * onCreate, so it runs on the main thread.
	 */
	private void setCityList(List<CityInfo> list) {
		this.cityList = list;
		handler.post(refreshTask);
	}

	CityListAdapter cityAdapter;

	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			// A null result leaves the list and hint as they were, but the searching label is
			// still hidden below.
			if (cityAdapter != null && cityList != null) {
				cityAdapter.setItems(cityList);
				// An empty result shows the search hint in place of rows.
				if (cityList == null || cityList.isEmpty()){
					findViewById(IdRes.ll_search_hint).setVisibility(View.VISIBLE);
				}else{
					findViewById(IdRes.ll_search_hint).setVisibility(View.GONE);
				}
			}
			searchingText.setVisibility(View.GONE);
		}
	};

	private SeekButton autoPosButton;
	private TextView autoPosText;

	private SeekListener touchOverListener = new SeekListener() {
		@Override
		public void onSeekInAnimStart() {
		}

		@Override
		public void onSeekInAnimEnd() {
			// Both end callbacks read the button's final isOn(), then update the label and save
			// it. The start callbacks do nothing.
			setAutoPosOn(autoPosButton.isOn());
			settings.setAutomaticPositioning(autoPosButton.isOn());
		}

		@Override
		public void onSeekOutAnimStart() {
		}

		@Override
		public void onSeekOutAnimEnd() {
			setAutoPosOn(autoPosButton.isOn());
			settings.setAutomaticPositioning(autoPosButton.isOn());
		}
	};

	private void setAutoPosOn(boolean on) {
		if (on) {
			autoPosText.setText(StringResources.option_open);
		} else {
			autoPosText.setText(StringResources.option_close);
		}
	}
}
