/*
 * Builds LockScreenSettingView inside a real SettingAct after storing a lock status-bar value,
 * then clicks rows by position and inspects the intents they start.
 */
package com.welrovan.windowsphone8.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.talnotor.screenlock.settings.LockSettings;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.setting.LockScreenPaperPickAct;
import com.welrovan.windowsphone8.setting.SettingAct;
import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lock screen tab of the settings opens the lock screen pages with the stored values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class)
public class LockScreenSettingViewTest {

	@Test
	public void rowsOpenTheirPagesWithTheStoredState() {
		SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
		// Stored before the page is built so its rows read it; the true extral_boolean checked
		// below is expected to follow from this 1.
		new LockSettings(act).setLockStatusBar(1);
		LockScreenSettingView page = new LockScreenSettingView(act);
		// Rows are picked by child index of the page's first group, so reordering the layout
		// changes which row each click hits.
		ViewGroup rows = (ViewGroup) ((ViewGroup) page.getView()).getChildAt(0);

		rows.getChildAt(1).performClick();
		Intent toggle = shadowOf(act).getNextStartedActivity();
		assertEquals(SettingDeskItemsAct.class.getName(), toggle.getComponent().getClassName());
		assertEquals(900, toggle.getIntExtra("PAGE", 0));
		assertEquals(11, toggle.getIntExtra("extral_value1", 0));
		assertTrue(toggle.getBooleanExtra("extral_boolean", false));

		rows.getChildAt(3).performClick();
		Intent paper = shadowOf(act).getNextStartedActivity();
		assertEquals(LockScreenPaperPickAct.class.getName(), paper.getComponent().getClassName());
		// The default of -1 makes a missing extra fail, since 0 is the expected value.
		assertEquals(0, paper.getIntExtra("papertype", -1));
	}
}
