/*
 * Loads theme categories into ThemeCategory objects, and the caller chooses the cache key. fetch
 * sets clientInfo and passes this instance to HttpLoader.fetch with a fixed endpoint, an empty
 * keyword, no page info, the cache key, !fromCache and true. A themeclass element creates a
 * category, and classid, classname and nums fill its id, name and count. Its closing tag appends
 * the category. isEmpty reports whether none was collected.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.setting.view.ThemeCategory;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class ThemeClassRequest extends ParserBase {
	transient ThemeCategory currentClass;
	public ArrayList<ThemeCategory> themeClasses = new ArrayList<ThemeCategory>();

	public ThemeClassRequest fetch(Context context, String cacheKey, boolean fromCache) {
		clientInfo = BitmapUtils.getClientInfo(context);
		// fromCache is inverted before it is passed, so true here becomes false in that argument.
		ThemeClassRequest items = (ThemeClassRequest) HttpLoader.fetch(this, context,
				"http://themes.example/wp8/ThemeClass.aspx", "", null, cacheKey,
				!fromCache, true);
		return items;
	}

	@Override
	protected void onStartTag(String tag) throws IOException, XmlPullParserException {
		if ("themeclass".equals(tag)) {
			currentClass = new ThemeCategory();
		} else if ("classid".equals(tag)) {
			// A child tag outside an open category is skipped without reading its value.
			if (null != currentClass) {
				currentClass.id = readInt();
			}
		} else if ("classname".equals(tag)) {
			if (null != currentClass) {
				currentClass.name = readString();
			}
		} else if ("nums".equals(tag)) {
			if (null != currentClass) {
				currentClass.count = readInt();
			}
		} else {
			super.onStartTag(tag);
		}
	}

	@Override
	protected void onEndTag(String tag) {
		// A themeclass close is consumed only while a category is open: the category is appended,
		// cleared and kept from the base onEndTag. Every other closing tag goes to the base.
		if (null != currentClass) {
			if ("themeclass".equals(tag)) {
				themeClasses.add(currentClass);
				currentClass = null;
				return;
			}
		}
		super.onEndTag(tag);
	}

	@Override
	public boolean isEmpty() {
		return themeClasses.isEmpty();
	}
}
