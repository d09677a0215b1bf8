/*
 * Typed getters and setters over the app-wide default SharedPreferences for app-list theme values,
 * plus binary export and import of part of them. Each getter returns a fixed default when its key
 * is absent, and each setter commits synchronously. writeTo emits six values in a fixed order.
 * readSettings consumes that same order into an editor and leaves it uncommitted, so the caller
 * decides when the imported values take effect.
 */
package com.welrovan.windowsphone8.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class AppThemeSettings extends BaseSettings {

	public AppThemeSettings(Context context) {
		super(context);
	}

	public int getThemeAppTextColor() {
		return prefs.getInt("ThemeAppTextColor", Color.BLACK);
	}

	public boolean getThemeAppHeader() {
		return prefs.getBoolean("ThemeAppHeader", true);
	}

	public int getThemeAppList() {
		return prefs.getInt("ThemeAppList", 0);
	}

	public int getAppIconColor() {
		return prefs.getInt("AppIconColor", 0xffffffff);
	}

	public int getAppBgAlpha() {
		return prefs.getInt("appbgalpha", 100);
	}

	public int getAppFgAlpha() {
		return prefs.getInt("appfgalpha", 100);
	}

	public int getAppSort() {
		return prefs.getInt("appsort", 0);
	}

	public boolean isAppIndexBold(){
		return prefs.getBoolean("appindexblod", false);
	}

	public boolean isSearchHiddenApp(){
		return prefs.getBoolean("SearchHiddenApp", false);
	}

	public void setAppSort(int sort) {
		prefs.edit().putInt("appsort", sort).commit();
	}

	public void setAppBgAlpha(int i) {
		prefs.edit().putInt("appbgalpha", i).commit();
	}

	public void setAppFgAlpha(int i) {
		prefs.edit().putInt("appfgalpha", i).commit();
	}

	public void setThemeAppTextColor(int i) {
		prefs.edit().putInt("ThemeAppTextColor", i).commit();
	}

	public void setThemeAppHeader(boolean b) {
		prefs.edit().putBoolean("ThemeAppHeader", b).commit();
	}

	public void setThemeAppList(int i) {
		prefs.edit().putInt("ThemeAppList", i).commit();
	}

	public void setAppIconColor(int i) {
		prefs.edit().putInt("AppIconColor", i).commit();
	}

	public void setAppIndexBold(boolean b){
		prefs.edit().putBoolean("appindexblod", b).commit();
	}

	public void setSearchHiddenApp(boolean b){
		prefs.edit().putBoolean("SearchHiddenApp", b).commit();
	}

	/**
	 * Serialized layout is: text color int, header boolean, list int, icon color int, background
	 * alpha int, foreground alpha int. The sort, index-bold and hidden-app search values are not
	 * written, so an import leaves them unchanged. readSettings must read exactly this order.
	 */
	@Override
	public void writeTo(DataOutput out) throws IOException {

		out.writeInt(getThemeAppTextColor());
		out.writeBoolean(getThemeAppHeader());
		out.writeInt(getThemeAppList());
		out.writeInt(getAppIconColor());
		out.writeInt(getAppBgAlpha());
		out.writeInt(getAppFgAlpha());

	}

	/**
	 * ver is not consulted and all six values are read unconditionally. A short stream therefore
	 * fails with an EOFException partway through, and the partially filled editor is never
	 * returned.
	 */
	public SharedPreferences.Editor readSettings(DataInput in, int ver) throws IOException {

		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("ThemeAppTextColor", in.readInt());
		editor.putBoolean("ThemeAppHeader", in.readBoolean());
		editor.putInt("ThemeAppList", in.readInt());
		editor.putInt("AppIconColor", in.readInt());
		editor.putInt("appbgalpha", in.readInt());
		editor.putInt("appfgalpha", in.readInt());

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
		// Returns the SharedPreferences.Editor typed as Object; nothing is saved until the caller
		// commits or applies it.
		return readSettings(in, ver);
	}

}
