/*
 * Shows a city list for weather and an automatic-positioning toggle. onCreate binds the views,
 * attaches CityListAdapter, and sets the toggle and its label from AppPreferences. It also
 * installs the item-click and search-click listeners. setCityList swaps the list on the calling
 * thread, then posts refreshTask through a Handler made on the main thread in onCreate.
 * refreshTask refreshes the adapter, shows the search hint only for an empty list, and hides the
 * searching text.
 */
package com.solrano.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.widget.layout.AppPreferences;
import com.solrano.widget.layout.CityInfo;
import com.welrovan.windowsphone8.setting.view.SeekButton;

import java.util.ArrayList;
import java.util.List;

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
		// The colour is ARGB with full opacity.
		autoPosButton.setFitColor(0XFF00B7EF);
		autoPosButton.setOnTouchOverListener(new AutoPositionSeekListener(this));
		// The button state and the open/close label are both taken from the same preference, so
		// they start in agreement.
		autoPosButton.setState(settings.isAutomaticPositioning());
		setAutoPosOn(settings.isAutomaticPositioning());

		ListView list = (ListView) findViewById(IdRes.lv_weather_city);
		list.setAdapter(cityAdapter);
		list.setOnItemClickListener(new CityItemClickListener(this));
		findViewById(IdRes.iv_search).setOnClickListener(new SearchClickListener(this));
	}

	TextView searchingText;

	void setCityList(List<CityInfo> list) {
		// The reference changes immediately on the caller's thread, while the adapter is only
		// notified later when the posted task runs on the main thread.
		this.cityList = list;
		handler.post(refreshTask);
	}

	CityListAdapter cityAdapter;

	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			// With a null list the adapter and hint are left untouched, but the searching text is
			// still hidden below.
			if (cityAdapter != null && cityList != null) {
				cityAdapter.notifyDataSetChanged();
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

	/**
	 * The label only changes text; the button's own state is set separately.
	 */
	void setAutoPosOn(boolean on) {
		if (on) {
			autoPosText.setText(StringResources.option_open);
		} else {
			autoPosText.setText(StringResources.option_close);
		}
	}
}
