/*
 * Shows the current lock and unlock sounds on one settings page and lets the user change either
 * one through a sound list screen. Tapping a row opens LockSoundListAct with the current value
 * under "extral_value", using request code 1 for the lock sound and 2 for the unlock sound.
 * onActivityResult matches those codes, updates the label through showSoundName and saves the
 * choice to LockSettings. The lock screen service is then started again.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotor.screenlock.LockScreenService;
import com.talnotor.screenlock.settings.LockSettings;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;

import java.io.File;

public class LockSoundPickerAct extends ViewPageAct implements OnClickListener {

	private LockSettings lockConfig;

	private View settingView;
	private TextView lockSoundText;
	private TextView unlockSoundText;
	private LinearLayout lockSoundLayout;
	private LinearLayout unlockSoundLayout;

	/**
	 * Picks the label from the stored value: null or "none" gives the no-sound text, and a
	 * built-in name is resolved by the number after its last underscore, so "sound_3" parses 3 and
	 * shows BitmapUtils.soundNames[3]. Any other value is labelled as user defined.
	 */
	private void showSoundName(TextView textView, String soundName) {
		if (soundName == null || "none".equals(soundName)) {
			textView.setText(getString(R.string.lock_sound_none));
		} else if (soundName.startsWith("sound_")) {
			int pos = soundName.lastIndexOf("_");
			pos = Integer.parseInt(soundName.substring(pos + 1));
			textView.setText(BitmapUtils.soundNames[pos]);
		} else {
			textView.setText(getString(R.string.lock_sound_user_defined));
		}
		
	}

	private void initViews() {
		settingView = LayoutInflater.from(this).inflate(R.layout.layout_lock_sound_setting_wp8, null);
		
		lockSoundLayout = (LinearLayout)settingView.findViewById(R.id.lock_sound_linear);
		lockSoundLayout.setOnClickListener(this);
		unlockSoundLayout = (LinearLayout)settingView.findViewById(R.id.unlock_sound_linear);
		unlockSoundLayout.setOnClickListener(this);
		
		lockSoundText = (TextView) settingView.findViewById(R.id.lock_sound_text);
		lockSoundText.setBackgroundColor(Color.parseColor("#dddddd"));
		lockSoundText.setTextColor(Color.BLACK);
		showSoundName(lockSoundText, lockConfig.getLockSound());
		
		unlockSoundText = (TextView) settingView.findViewById(R.id.unlock_sound_text);
		unlockSoundText.setBackgroundColor(Color.parseColor("#dddddd"));
		unlockSoundText.setTextColor(Color.BLACK);
		showSoundName(unlockSoundText, lockConfig.getUnLockSound());
		
	}

	@Override
	protected void notifyLauncherActivity() {
		titleView.setText(getString(R.string.lock_screen_settings));

		// Created here, before initViews, because initViews reads both stored sounds from it to
		// fill the labels.
		lockConfig = new LockSettings(this);

		initViews();
		addPage(getString(R.string.is_show_lock_sound), settingView);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && data != null) {
			String soundName = data.getStringExtra("extral_value");
			showSoundName(lockSoundText, soundName);
			// Null, "none" and built-in names are stored as they are; any other value is treated
			// as the path of a user-picked file.
			if (!(soundName != null && !soundName.startsWith("sound_") && !soundName.equals("none"))) {
				lockConfig.setLockSound(soundName);
			} else {
				// A user file is copied into the app's private files directory under a fixed name,
				// and only the copy's path is stored; a failed copy clears the setting to null.
				File files = new File(getFilesDir(), "locksound");
				if (BitmapUtils.copyFile(soundName, files)) {
					lockConfig.setLockSound(files.getAbsolutePath());
				} else {
					lockConfig.setLockSound(null);
				}
			}
			// The service is started after every saved change, whatever the result code was.
			startService(new Intent(this, LockScreenService.class));
		} else if (requestCode == 2 && data != null) {
			String soundName = data.getStringExtra("extral_value");
			showSoundName(unlockSoundText, soundName);
			if (!(soundName != null && !soundName.startsWith("sound_") && !soundName.equals("none"))) {
				lockConfig.setUnLockSound(soundName);
			} else {
				File files = new File(getFilesDir(), "unlocksound");
				if (BitmapUtils.copyFile(soundName, files)) {
					lockConfig.setUnLockSound(files.getAbsolutePath());
				} else {
					lockConfig.setUnLockSound(null);
				}
			}
			startService(new Intent(this, LockScreenService.class));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lock_sound_linear:
			Intent lockSoundIntent = new Intent(LockSoundPickerAct.this, LockSoundListAct.class);
			lockSoundIntent.putExtra("extral_value", lockConfig.getLockSound());
			startActivityForResult(lockSoundIntent, 1);
			break;
		case R.id.unlock_sound_linear:
			Intent unlockSoundIntent = new Intent(LockSoundPickerAct.this, LockSoundListAct.class);
			unlockSoundIntent.putExtra("extral_value", lockConfig.getUnLockSound());
			startActivityForResult(unlockSoundIntent, 2);
			break;
		default:
			break;
		}
	}

}
