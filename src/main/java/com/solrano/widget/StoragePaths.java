/*
 * Holds app-wide storage paths and a font list in static fields, filled by init. init must run
 * before getPath or anything reading the directories. It sets filesDir and rootDir, derives datDir
 * and creates widgetDir, loads fonts, then initializes the weather manager. Two helpers split a
 * small int into its high and low 4 bits, and one joins them.
 */
package com.solrano.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.app.common.util.FileUtils;
import com.solrano.widget.layout.FontInfo;
import com.solrano.widget.weather.WeatherManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoragePaths {
	public static String filesDir;
	public static String rootDir;
	public static String widgetDir;
	public static String datDir;
	public static List<FontInfo> fontList = new ArrayList<FontInfo>();
	
	public static String getPath(String folder) {
		// This relies on init having already set datDir; the folder is created if missing before
		// its path is returned.
		final String path = joinPath(datDir, folder);
		ensureDir(path);
		return path;
	}

	public static int getHighNibble(int value) {
		// This is an arithmetic shift, so getHighNibble(0x5A) gives 5; negative inputs stay
		// negative.
		return value >> 4;
	}

	public static int packNibbles(int high, int low) {
		// The low part is not masked, so it must lie in 0 to 15; for example, packNibbles(5, 10)
		// gives 90 (0x5A), and getLowNibble(90) gives back 10.
		return high << 4 | low;
	}

	private static String joinPath(String parent, String const1) {
		// This is plain concatenation, so the parent must already end with a separator:
		// joinPath("/x/dat/", "widget") gives "/x/dat/widget/", and an empty or null folder gives
		// just the parent plus a trailing separator.
		String path = parent + (TextUtils.isEmpty(const1) ? "" : const1);
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		return path;
	}

	private static void loadFonts(final Context context) {
		try {
			AssetManager assMan = context.getResources().getAssets();
			String[] fontArray = assMan.list("widgetfonts");
			if (fontArray != null) {
				for (int i = 0, size = fontArray.length; i < size; i++) {
					fontList.add(new FontInfo(fontArray[i].substring(0, fontArray[i].lastIndexOf(".")),
							0));
				}
				// Asset fonts are sorted before the built-ins are inserted, so the three built-ins
				// always stay in the first three slots.
				Collections.sort(fontList, new WidgetInfoComparator());
			}
		} catch (IOException e) {
		}
		// The built-ins are added even when listing assets throws, with second argument 1 where
		// asset fonts get 0. fontList is never cleared, so each init call appends the entries
		// again.
		fontList.add(0, new FontInfo("SERIF", 1));
		fontList.add(1, new FontInfo("SANS", 1));
		fontList.add(2, new FontInfo("MONOSPACE", 1));
	}
	
	public static void init(final Context ctx, final String prefix) {
		filesDir = ctx.getFilesDir() + File.separator;
		
		String dir = prefix;
		if (!dir.endsWith(File.separator)) {
			dir += File.separator;
		}
		// The prefix always gets a trailing separator, so rootDir ends with one and datDir can be
		// built by concatenation.
		rootDir = FileUtils.getStorageRoot() + File.separator + dir;

		datDir = rootDir + "dat" + File.separator;
		widgetDir = joinPath(datDir, "widget");
		FileUtils.mkdirs(widgetDir);

		loadFonts(ctx);

		WeatherManager.getInstance(ctx).init();
	}

	public static int getLowNibble(int value) {
		return value & 0xF;
	}

	private static boolean ensureDir(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return FileUtils.mkdirs(path);
	}
}
