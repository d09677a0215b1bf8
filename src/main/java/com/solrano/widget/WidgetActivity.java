/*
 * Shows a list of widgets through WidgetListAdapter. onCreate creates the Handler and adapter,
 * then asks WidgetFileManager to scan. Results arrive via the WidgetListCallback method
 * onWidgetsLoaded, which posts the swap and refresh to the main thread.
 */
package com.solrano.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.solrano.widget.layout.TimeItem;

import java.util.List;

public class WidgetActivity extends Activity implements WidgetListCallback {
	private Handler handler;
	WidgetListAdapter adapter;
	List<TimeItem> items;
	
	@Override
	public void onWidgetsLoaded(final List<TimeItem> timeItems) {
		// Items are swapped and the adapter refreshed in the posted runnable, so both run on the
		// main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				items = timeItems;
				refreshTask.run();
			}
		});
	}

	/**
	 * The refresher reads the items field, so it must run only after the swap in the posted
	 * runnable.
	 */
	private Runnable refreshTask = new RefreshAdapterRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.act_widget_list);

		// The handler has to exist before the scan starts, because onWidgetsLoaded posts through
		// it.
		handler = new Handler();
		adapter = new WidgetListAdapter(this);

		ListView widgetListView = (ListView) (findViewById(IdRes.lv_widget));
		widgetListView.setAdapter(adapter);
		// Item clicks go to WidgetItemClickListener, which receives this activity.
		widgetListView.setOnItemClickListener(new WidgetItemClickListener(this));

		// scan all widget information
		WidgetFileManager.scanWidgets(this);
	}

}
