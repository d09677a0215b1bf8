/*
 * Parses a page of online themes into AppData objects, with one cache entry per URL. fetch sets
 * clientInfo and passes this instance to HttpLoader.fetch with the caller's keyword and PageInfo,
 * a cache name made from the online cache path plus the URL's hash, !cache and true. Each theme
 * element creates an entry filled from its child tags, and its closing tag appends it to themes.
 * isEmpty is true when no theme was collected.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.PageInfo;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.setting.model.AppData;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class ThemeListRequest extends ParserBase {
	transient AppData currentTheme;
	public ArrayList<AppData> themes = new ArrayList<AppData>();

	public ThemeListRequest fetch(Context context, String url, String keyword,
			PageInfo page, boolean cache) {
		clientInfo = BitmapUtils.getClientInfo(context);
		ThemeListRequest items = (ThemeListRequest) HttpLoader.fetch(this,
				context, url, keyword, page,
				DirectoryManager.getCacheFile("online") + url.hashCode(),
				!cache, true);
		return items;
	}

	@Override
	protected void onStartTag(String tag) throws IOException, XmlPullParserException {
		if ("theme".equals(tag)) {
			currentTheme = new AppData();
		} else if ("themeid".equals(tag)) {
			// Child tags outside an open theme are skipped without reading their value.
			if (null != currentTheme) {
				currentTheme.rowId = readInt();
			}
		} else if ("themename".equals(tag)) {
			if (null != currentTheme) {
				currentTheme.label = readString();
			}
		} else if ("nick".equals(tag)) {
			if (null != currentTheme) {
				// The theme data is stored in reused AppData fields: nick goes to intentUri,
				// partimg to iconPath, lockimg to summary, downcount to order and usecount to
				// flags.
				currentTheme.intentUri = readString();
			}
		} else if ("partimg".equals(tag)) {
			if (null != currentTheme) {
				currentTheme.iconPath = readString();
			}
		} else if ("lockimg".equals(tag)) {
			if (null != currentTheme) {
				currentTheme.summary = readString();
			}
		} else if ("downcount".equals(tag)) {
			if (null != currentTheme) {
				currentTheme.order = readInt();
			}
		} else if ("usecount".equals(tag)) {
			if (null != currentTheme) {
				currentTheme.flags = readInt();
			}
		} else {
			super.onStartTag(tag);
		}
	}

	@Override
	protected void onEndTag(String tag) {
		// Only a theme close with an open entry is consumed and kept from the base onEndTag;
		// clearing the entry makes any stray child tags afterwards be ignored.
		if (null != currentTheme) {
			if ("theme".equals(tag)) {
				themes.add(currentTheme);
				currentTheme = null;
				return;
			}
		}
		super.onEndTag(tag);
	}

	@Override
	public boolean isEmpty() {
		return themes.isEmpty();
	}
}
