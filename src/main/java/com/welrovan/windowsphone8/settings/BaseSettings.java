/*
 * Shared base for the settings classes. Each instance reads the process's default
 * SharedPreferences, so every subclass sees and writes the same key space. It holds keys common to
 * all of them, notably a five-bit help-step mask that markHelpStep and setHelpStep write and that
 * getHelpStep and isHelpStepSet read. Subclasses supply the DataSerializable export and import.
 */
package com.welrovan.windowsphone8.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrovan.windowsphone8.cache.DebugLog;
import com.welrovan.windowsphone8.db.DataSerializable;

public abstract class BaseSettings implements DataSerializable {

	protected SharedPreferences prefs;

	public BaseSettings(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public final long getLastCheckTime() {
		return prefs.getLong("last_check_time", 0);
	}

	public final int getLicenseCheck() {
		return prefs.getInt("license_check", 0);
	}

	public final long getLicenseCheckTime() {
		return prefs.getLong("license_check_time", 0);
	}

	public final int getHelpStep() {
		// Bit mask of the help steps already shown
		int step = prefs.getInt("HelpStep", 0);
		// When DebugLog.getLevel() reports 31 or more, any stored mask below 31 is reported as 31,
		// meaning all five steps are shown; the stored value itself is not changed. The & 0x1F
		// drops bits above step 5, so for example a stored 37 reads back as 5.
		if (step < 31 && DebugLog.getLevel() >= 31)
			step = 31;
		return (step & 0x1F);
	}

	public final int getThemeWallPaper() {
		return prefs.getInt("ThemeWallPaper", 0);
	}

	public final int getThemeColor() {
		return prefs.getInt("ThemeColor", 0xff00b7ef);
	}

	public final void setLicenseCheck(int i) {
		prefs.edit().putInt("license_check", i).commit();
	}

	public final void setLicenseCheckTime(long i) {
		prefs.edit().putLong("license_check_time", i).commit();
	}

	public final void setHiddenAppPassword(String password) {
		prefs.edit().putString("HiddenAppPwd", password).commit();
	}

	public final long getLastStatisticsTime() {
		return prefs.getLong("last_statictics_time", 0);
	}

	public void markHelpStep(int step) {
		// Reads the raw stored mask rather than getHelpStep, so the debug override is never
		// persisted. An unknown step writes the mask back unchanged but still commits and logs it.
		int mask = prefs.getInt("HelpStep", 0);
		switch (step) {
		case 1:
			mask = mask | 0x01;
			break;
		case 2:
			mask = mask | 0x02;
			break;
		case 3:
			mask = mask | 0x04;
			break;
		case 4:
			mask = mask | 0x08;
			break;
		case 5:
			mask = mask | 0x10;
			break;
		default:
			break;
		}
		prefs.edit().putInt("HelpStep", mask).commit();
		DebugLog.log("" + mask);
	}

	/**
	 * Returns 1 or 0 rather than a boolean. For example, mask 5 with step 2 gives (5 >> 1) % 2 =
	 * 0, and an unknown step returns 1.
	 */
	public final int isHelpStepSet(int step) {
		int mask = getHelpStep();
		int set = 1;
		switch (step) {
		case 1:
			set = mask % 2;
			break;
		case 2:
			set = (mask >> 1) % 2;
			break;
		case 3:
			set = (mask >> 2) % 2;
			break;
		case 4:
			set = (mask >> 3) % 2;
			break;
		case 5:
			set = (mask >> 4) % 2;
			break;
		default:
			break;
		}

		return set;
	}

	/**
	 * Stores the mask as given, including any bits above step 5; getHelpStep hides those bits when
	 * reading.
	 */
	public final void setHelpStep(int mask) {
		prefs.edit().putInt("HelpStep", mask).commit();
		DebugLog.log("" + mask);
	}

	public final String getHiddenAppPassword() {
		return prefs.getString("HiddenAppPwd", "");
	}

	public final int getSearchDefault() {
		return prefs.getInt("search_def", 0);
	}

	public void setSearchDefault(int selectedIndex) {
		prefs.edit().putInt("search_def", selectedIndex).commit();
	}

}
