/*
 * Builds a scrolling column of six setting rows that share one click handler. Each row's tag is
 * its index, and onClick switches on that tag to choose the screen to start. The two switch
 * summaries are read from LauncherSettings and LockSettings when the view is built and again each
 * time onShow runs.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.app.common.util.DensityUtils;
import com.talnotor.screenlock.settings.LockSettings;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.LockPwdAct;
import com.welrovan.windowsphone8.setting.LockScreenPaperPickAct;
import com.welrovan.windowsphone8.setting.LockScreenStyleAct;
import com.welrovan.windowsphone8.setting.LockSoundPickerAct;
import com.welrovan.windowsphone8.setting.SettingAct;
import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.view.OverScrollView;
import com.welrovan.windowsphone8.view.SettingLinear;

/**
 * The lock screen tab of SettingAct: lock screen and its status bar on or off (switch pages 10 and
 * 11 of SettingDeskItemsAct, which store the value themselves), style, background, password and
 * sounds. onShow refreshes the two switch summaries.
 */
public class LockScreenSettingView implements ThemePage, View.OnClickListener {

	final SettingAct settingAct;
	private final LauncherSettings themeSettings;
	private final LockSettings lockSettings;
	/**
	 * The order here must match the titles array and the cases in onClick.
	 */
	private final SettingLinear[] items = new SettingLinear[6];
	private final OverScrollView rootView;

	public LockScreenSettingView(SettingAct settingAct) {
		this.settingAct = settingAct;
		themeSettings = new LauncherSettings(settingAct);
		lockSettings = new LockSettings(settingAct);
		int[] titles = { R.string.lock_screen_settings, R.string.is_show_statusbar,
				R.string.lock_screen_layout, R.string.lockscreen_wallpaper, R.string.lock_set_pwd,
				R.string.lock_sound_select };
		LinearLayout content = new LinearLayout(settingAct);
		content.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < items.length; i++) {
			items[i] = new SettingLinear(settingAct);
			items[i].setTitle(settingAct.getString(titles[i]), 0, 0);
			// onClick reads this index back. Reordering the titles without changing the switch
			// would open the wrong screen for a row.
			items[i].setTag(i);
			items[i].setOnClickListener(this);
			content.addView(items[i]);
		}
		rootView = new OverScrollView(settingAct);
		rootView.setFadingEdgeLength(0);
		rootView.setVerticalScrollBarEnabled(false);
		rootView.addView(content, DensityUtils.createLinearParams(-1, -1, 1.0f));
		// This runs last because it needs items[0] and items[1] to exist. It fills the summaries
		// before the first display.
		onShow();
	}

	@Override
	public void onClick(View v) {
		// The tag is always the Integer set in the constructor, so unboxing it cannot fail for
		// these rows.
		int row = (Integer) v.getTag();
		Intent intent;
		switch (row) {
		case 0:
		case 1:
			intent = new Intent(settingAct, SettingDeskItemsAct.class);
			intent.putExtra("PAGE", 900);
			intent.putExtra("extral_value", settingAct.getString(R.string.lock_screen_settings));
			// Row 0 opens switch page 10 and row 1 opens page 11. Both share the same title and
			// intent extras.
			intent.putExtra("extral_value1", row == 0 ? 10 : 11);
			intent.putExtra("extral_state", settingAct.getString(row == 0 ? R.string.slide_to_unlock
					: R.string.is_show_statusbar));
			// The switch starts on only when the stored value is exactly 1.
			intent.putExtra("extral_boolean", row == 0 ? themeSettings.getThemeLock() == 1
					: lockSettings.getLockStatusBar() == 1);
			break;
		case 2:
			intent = new Intent(settingAct, LockScreenStyleAct.class);
			break;
		case 3:
			intent = new Intent(settingAct, LockScreenPaperPickAct.class);
			intent.putExtra("papertype", 0);
			break;
		case 4:
			intent = new Intent(settingAct, LockPwdAct.class);
			break;
		// Only tag 5, the sound row, reaches the default branch.
		default:
			intent = new Intent(settingAct, LockSoundPickerAct.class);
			break;
		}
		// No result is requested, so a changed switch shows in the summary only when onShow runs
		// again.
		settingAct.startActivity(intent);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// This page handles no results, so the caller must deal with all of them.
		return false;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public boolean consumesBack() {
		// Back presses are always left to the activity.
		return false;
	}

	@Override
	public void onShow() {
		// A stored value of 1 shows as on, and any other value shows as off.
		items[0].setSummary(settingAct.getString(themeSettings.getThemeLock() == 1 ? R.string.open_over
				: R.string.close_over), 0, 0);
		items[1].setSummary(settingAct.getString(lockSettings.getLockStatusBar() == 1 ? R.string.open_over
				: R.string.close_over), 0, 0);
	}

	@Override
	public LinearLayout[] getSideViews() {
		// This tab contributes no side views.
		return null;
	}

	@Override
	public void loadContent() {
	}
}
