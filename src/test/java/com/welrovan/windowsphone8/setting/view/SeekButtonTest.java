/*
 * Checks SeekButton's touch handling by feeding it raw down and up pairs and recording each state
 * its listener reports. setState does not notify the listener, each tap flips the state and
 * reports the new one, and with touch disabled nothing is reported. JUnit makes a new instance for
 * each test, so the list starts empty every time.
 */
package com.welrovan.windowsphone8.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeekButtonTest {

	private final List<Boolean> reported = new ArrayList<Boolean>();

	private SeekButton newButton() {
		SeekButton button = new SeekButton(RuntimeEnvironment.getApplication());
		button.setOnTouchOverListener(new OnSeekChangeListener() {
			@Override
			public void onSeekChanged(SeekButton toggleView, boolean isChecked) {
				reported.add(isChecked);
			}
		});
		return button;
	}

	private static void tap(SeekButton button) {
		// Both events at the same point, 10 ms apart, so the button sees a tap rather than a drag.
		// They go straight to onTouchEvent, bypassing dispatch.
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void tapTogglesAndReportsTheNewState() {
		SeekButton button = newButton();
		button.setState(true);
		assertTrue(reported.isEmpty());
		tap(button);
		tap(button);
		assertEquals(2, reported.size());
		// The state starts true, so the first tap reports false and the second true.
		assertFalse(reported.get(0));
		assertTrue(reported.get(1));
	}

	@Test
	public void disabledButtonIgnoresTaps() {
		SeekButton button = newButton();
		button.setTouchEnabled(false);
		tap(button);
		assertTrue(reported.isEmpty());
	}
}
