/*
 * Parses picture categories into ThemeSetting objects. The static fetch gives a new instance to
 * HttpLoader.fetch without page info; it returns null when the loader returns null and the cast
 * result otherwise. A picclass start tag begins a category, classid, classname, nums and imgurl
 * fill its mode, theme name, style and theme path, and the closing picclass tag appends it to
 * classes.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.setting.model.ThemeSetting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PicClassRequest extends ParserBase {
	public List<ThemeSetting> classes = new ArrayList<ThemeSetting>();
	private ThemeSetting currentClass;

	public static PicClassRequest fetch(Context context, String url,
			String code) {
		ParserBase items = HttpLoader.fetch(new PicClassRequest(), context, url,
				code, null);
		if (items == null) {
			return null;
		}
		return (PicClassRequest) items;
	}

	@Override
	protected void onStartTag(String tag) throws IOException, XmlPullParserException {
		super.onStartTag(tag);
		if ("picclass".equals(tag)) {
			currentClass = new ThemeSetting();
		} else if ("classid".equals(tag)) {
			// A child tag seen before any picclass tag is skipped, and its value is not read.
			if (null != currentClass) {
				currentClass.setMode(readInt());
			}
		} else if ("classname".equals(tag)) {
			if (null != currentClass) {
				currentClass.setThemeName(readString());
			}
		} else if ("nums".equals(tag)) {
			if (null != currentClass) {
				currentClass.setStyle(readInt());
			}
		} else if ("imgurl".equals(tag)) {
			if (null != currentClass) {
				currentClass.setThemePath(readString());
			}
		}
	}

	@Override
	protected void onEndTag(String tag) {
		super.onEndTag(tag);
		// Appending on close ensures that every child field of the category has been set first.
		if ("picclass".equals(tag)) {
			if (null != currentClass) {
				classes.add(currentClass);
			}
		}
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
