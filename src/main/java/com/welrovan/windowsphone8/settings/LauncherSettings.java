/*
 * Typed access to launcher and cell-grid settings kept in the default SharedPreferences, plus a
 * versioned binary export and import. Each getter supplies its own default when the key is absent,
 * and each setter commits at once. writeTo always emits the current full layout of twenty values.
 * readSettings accepts older layouts by checking ver and reading only the fields that existed,
 * filling an editor that the caller must commit. Several keys here, such as theme color, wallpaper
 * and the check times, are read in BaseSettings but written only through setters in this class.
 */
package com.welrovan.windowsphone8.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LauncherSettings extends BaseSettings {

	public LauncherSettings(Context context) {
		super(context);
	}

	public int getCellfgAlpha() {
		return prefs.getInt("CellfgAlpha", 100);
	}

	public int getCelltextAlpha() {
		return prefs.getInt("celltextalpha", 100);
	}

	public int getAnimationSwitch() {
		return prefs.getInt("AnimationSwitch", 0);
	}

	public int getCellText() {
		return prefs.getInt("CellText", 1);
	}

	public int getCellAlpha() {
		return prefs.getInt("CellAlpha", 100);
	}

	/**
	 * The default of 4 matches the value readSettings puts for streams that carry no cell count.
	 */
	public int getCellCount() {
		return prefs.getInt("CellCount", 4);
	}

	public int getCellGap() {
		return prefs.getInt("CellGap", 10);
	}

	/**
	 * Constant 1, independent of any stored preference, so writeTo always exports 1 in the
	 * SettingStyle slot.
	 */
	public int getSettingStyle() {
		return 1;
	}

	public int getVersionCurrent() {
		return prefs.getInt("versioncurrent", 0);
	}

	public int getVersionHit() {
		return prefs.getInt(" versionhit", 0);
	}

	public int getVersions() {
		return prefs.getInt("Versions", 0);
	}

	public int getScrollAllowed() {
		return prefs.getInt("ScrollAllowed", 0);
	}

	public int getScaleAllowed() {
		return prefs.getInt("ScaleAllowed", 1);
	}

	public int getScreenOrientation() {
		return prefs.getInt("screenorietation", 1);
	}

	public int getStatusHoldTime() {
		return prefs.getInt("StatusHoldTime", 10);
	}

	public int getStatusToastTime() {
		return prefs.getInt("statustoasttime", 3);
	}

	public int getThemeLock() {
		return prefs.getInt("ThemeLock", 1);
	}

	public int getLanguage() {
		return prefs.getInt("Language", 0);
	}

	public boolean isLockLauncher() {
		return prefs.getBoolean("LockLauncher", true);
	}

	public int getLockStatusBar() {
		return prefs.getInt("LockStatusBar", 1);
	}

	public boolean isStatusBattery() {
		return prefs.getBoolean("StatusBattey", false);
	}

	public boolean isStatusDisplayRange() {
		return prefs.getBoolean("StatusDisplayRange", false);
	}

	public boolean isStatusSms() {
		return prefs.getBoolean("StatusSMS", false);
	}

	public int getWorkspaceOverscroll() {
		return prefs.getInt("WorkspaceOverscroll", 1);
	}

	public int getWorkspaceMenu() {
		return prefs.getInt("Workspacemenu", 1);
	}

	public int getCellClickAnim() {
		return prefs.getInt("CellClickAnim", 1);
	}

	public boolean isTransStatusBar() {
		// Defaults to true on KitKat (API 19) and newer, and to false on older releases, when the
		// key has never been set.
		return prefs.getBoolean("TransStatusBar", Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
	}

	public int getThemeStatusBar() {
		return prefs.getInt("ThemeStatusBar", 0);
	}

	public void setThemeStatusBar(int index) {
		prefs.edit().putInt("ThemeStatusBar", index).commit();
	}

	public void setTransStatusBar(boolean b) {
		prefs.edit().putBoolean("TransStatusBar", b).commit();
	}

	public void setWorkspaceOverscroll(int i) {
		prefs.edit().putInt("WorkspaceOverscroll", i).commit();
	}

	public void setWorkspaceMenu(int i) {
		prefs.edit().putInt("Workspacemenu", i).commit();
	}

	public void setCellClickAnim(int i) {
		prefs.edit().putInt("CellClickAnim", i).commit();
	}

	public void setStatusToast(boolean b) {
		prefs.edit().putBoolean("statustoast", b).commit();
	}

	public void setStatusToastTime(int i) {
		prefs.edit().putInt("statustoasttime", i).commit();
	}

	public void setThemeLock(int i) {
		prefs.edit().putInt("ThemeLock", i).commit();
	}

	public void setScrollAllowed(int i) {
		prefs.edit().putInt("ScrollAllowed", i).commit();
	}

	public void setScaleAllowed(int i) {
		prefs.edit().putInt("ScaleAllowed", i).commit();
	}

	public void setScreenOrientation(int a) {
		prefs.edit().putInt("screenorietation", a).commit();
	}

	public void setAnimationSwitch(int i) {
		prefs.edit().putInt("AnimationSwitch", i).commit();
	}

	public void setCellGap(int i) {
		prefs.edit().putInt("CellGap", i).commit();
	}

	public void setCellText(int a) {
		prefs.edit().putInt("CellText", a).commit();
	}

	public void setLockLauncher(boolean b) {
		prefs.edit().putBoolean("LockLauncher", b).commit();
	}

	public void setStatusHoldTime(int i) {
		prefs.edit().putInt("StatusHoldTime", i).commit();
	}

	public void setStatusDisplayRange(boolean b) {
		prefs.edit().putBoolean("StatusDisplayRange", b).commit();
	}

	public void setStatusBattery(boolean b) {
		prefs.edit().putBoolean("StatusBattey", b).commit();
	}

	public void setCellAlpha(int i) {
		prefs.edit().putInt("CellAlpha", i).commit();
	}

	public void setCelltextAlpha(int i) {
		prefs.edit().putInt("celltextalpha", i).commit();
	}

	public void setCellCount(int i) {
		prefs.edit().putInt("CellCount", i).commit();
	}

	public void setSettingStyle(int i) {
		prefs.edit().putInt("SettingStyle", i).commit();
	}

	public void setCellfgAlpha(int i) {
		prefs.edit().putInt("CellfgAlpha", i).commit();
	}

	public void setVersions(int i) {
		prefs.edit().putInt("Versions", i).commit();
	}

	public void setVersionCurrent(int i) {
		prefs.edit().putInt("versioncurrent", i).commit();
	}

	public void setVersionHit(int i) {
		prefs.edit().putInt(" versionhit", i).commit();
	}
	
	public void setThemeColor(int i) {
		prefs.edit().putInt("ThemeColor", i).commit();
	}

	public void setThemeWallPaper(int i) {
		prefs.edit().putInt("ThemeWallPaper", i).commit();
	}

	public void setLastStatisticsTime(long i) {
		prefs.edit().putLong("last_statictics_time", i).commit();
	}

	public void setLastCheckTime(long time) {
		prefs.edit().putLong("last_check_time", time).commit();
	}
	
	public void setLanguage(int a) {
		prefs.edit().putInt("Language", a).commit();
	}
	
	/**
	 * Order is the contract with readSettings: five ints, a boolean, four ints, the constant style
	 * int, three ints, three booleans, then three ints, twenty values in all. Every value is
	 * written regardless of version, so a stream from this method lines up with the ver > 10 path
	 * of readSettings.
	 */
	@Override
	public void writeTo(DataOutput out) throws IOException {

		out.writeInt(getThemeColor());
		out.writeInt(getThemeWallPaper());
		out.writeInt(getThemeStatusBar());
		out.writeInt(getThemeLock());
		out.writeInt(getCellText());
		out.writeBoolean(isLockLauncher());
		out.writeInt(getScrollAllowed());
		out.writeInt(getAnimationSwitch());
		out.writeInt(getCellGap());
		out.writeInt(getCellAlpha());
		out.writeInt(getSettingStyle());
		out.writeInt(getCellfgAlpha());
		out.writeInt(getCelltextAlpha());
		out.writeInt(getStatusHoldTime());
		out.writeBoolean(isStatusDisplayRange());
		out.writeBoolean(isStatusBattery());
		out.writeBoolean(isStatusSms());
		out.writeInt(getCellCount());
		out.writeInt(getWorkspaceOverscroll());
		out.writeInt(getScaleAllowed());

	}

	/**
	 * Fields are read in writeTo's order, and ver decides which trailing groups exist in older
	 * streams. Keys whose group is absent are not put, so committing the editor keeps their
	 * current values. For example, ver 6 reads the first twelve values, the text alpha and the
	 * four status values, and leaves overscroll and scale untouched.
	 */
	public SharedPreferences.Editor readSettings(DataInput in, int ver) throws IOException {

		// One editor collects every put so the whole import is committed, or dropped, as a unit.
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("ThemeColor", in.readInt());
		editor.putInt("ThemeWallPaper", in.readInt());
		editor.putInt("ThemeStatusBar", in.readInt());
		editor.putInt("ThemeLock", in.readInt());
		editor.putInt("CellText", in.readInt());
		editor.putBoolean("LockLauncher", in.readBoolean());
		editor.putInt("ScrollAllowed", in.readInt());
		editor.putInt("AnimationSwitch", in.readInt());
		editor.putInt("CellGap", in.readInt());
		editor.putInt("CellAlpha", in.readInt());
		editor.putInt("SettingStyle", in.readInt());
		editor.putInt("CellfgAlpha", in.readInt());
		// Text alpha exists only in streams with ver 3 or later.
		if (ver > 2)
			editor.putInt("celltextalpha", in.readInt());
		if (ver > 5) {
			editor.putInt("StatusHoldTime", in.readInt());
			editor.putBoolean("StatusDisplayRange", in.readBoolean());
			editor.putBoolean("StatusBattey", in.readBoolean());
			editor.putBoolean("StatusSMS", in.readBoolean());
		}
		// Streams of ver 8 or earlier carry no cell count, so the count is set to the default of 4
		// instead of keeping the current value.
		if (ver > 8)
			editor.putInt("CellCount", in.readInt());
		else
			editor.putInt("CellCount", 4);
		// Overscroll and scale, the last two values, are present from ver 11 onward.
		if (ver > 10) {
			editor.putInt("WorkspaceOverscroll", in.readInt());
			editor.putInt("ScaleAllowed", in.readInt());
		}

		return editor;
	}

	/**
	 * Reads the settings from the data input into an uncommitted editor
	 * @param in
	 * @param ver
	 * @throws java.io.IOException
	 */
	@Override
	public Object readFrom(DataInput in, int ver) throws IOException {
		// Delegates to readSettings. The returned editor is uncommitted, so the import has no
		// effect until the caller commits it.
		return readSettings(in, ver);
	}

}
