/*
 * Starts ThemeOnlineDetailAct for theme id 3 against StubServerRule, which points AppConfig at a
 * local server for the duration of the test. The detail loads asynchronously, so the test idles
 * the main looper and sleeps in a loop until themeItem is set. It then checks the shown fields and
 * the item's values.
 */
package com.welrovan.windowsphone8.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.ThemeOnlineDetailAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/** The online theme detail screen shows what the server says about the theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class)
public class ThemeDetailPanelTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void detailValuesReachThePreviewPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeOnlineDetailAct.class);
		intent.putExtra("extral_id", 3);
		ThemeOnlineDetailAct act = Robolectric.buildActivity(ThemeOnlineDetailAct.class, intent).setup().get();
		// Idling runs the callbacks the background request posts to the main thread, and the sleep
		// gives the request time. The loop stops after at most 500 rounds of 10 ms, so a hang
		// surfaces as the assertNotNull failure.
		for (int i = 0; i < 500 && act.themeItem == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull(act.themeItem);
		assertEquals("Crimson", act.titleView.getText().toString());
		String designer = ((TextView) act.findViewById(R.id.tv_designer)).getText().toString();
		// endsWith and contains allow label text before the value, and the message argument shows
		// the actual text when a check fails.
		assertTrue(designer, designer.endsWith("Ann"));
		String date = ((TextView) act.findViewById(R.id.tv_share_date)).getText().toString();
		assertTrue(date, date.contains("2026-03-01"));
		String downloads = ((TextView) act.findViewById(R.id.tv_downcount)).getText().toString();
		assertTrue(downloads, downloads.contains("75"));
		assertEquals(1, act.themeItem.sourceType);
		assertTrue(act.themeItem.downloadUrl.endsWith(".anall"));
	}
}
