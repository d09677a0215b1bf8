package com.talnotor.statusbar;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * Opened by a downward fling on the bar: pulls down the system notification panel and closes.
 */
public class ExpendAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Object service = getSystemService("statusbar");
			if (service != null) {
				Method expand = service.getClass().getMethod("expandNotificationsPanel");
				expand.invoke(service);
			}
		} catch (Exception e) {
		}
		finish();
	}
}
