/*
 * Reads a user's theme counts into a LayoutSettings, which getInfo exposes. fetch sets clientInfo
 * and passes this instance, the URL, the keyword and the inherited pageInfo to HttpLoader.fetch,
 * then returns the cast result. A themeuser tag creates the settings object, the count tags fill
 * it, and all other tags go to the base handler.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.setting.model.LayoutSettings;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class UserInfoRequest extends ParserBase {
	private transient LayoutSettings info;

	public UserInfoRequest fetch(Context context, String url, String keyword) {
		clientInfo = BitmapUtils.getClientInfo(context);
		UserInfoRequest items = (UserInfoRequest) HttpLoader.fetch(this,
				context, url, keyword, pageInfo);
		return items;
	}

	/**
	 * Null until a themeuser tag has been parsed.
	 */
	public LayoutSettings getInfo() {
		return info;
	}

	@Override
	protected void onStartTag(String tag) throws IOException, XmlPullParserException {
		if ("themeuser".equals(tag)) {
			info = new LayoutSettings();
		} else if ("downcount".equals(tag)) {
			// Counts are stored in layout fields: downcount in columns, usecount in rows, pass in
			// icon width, audit in icon height and notpass in page count. Each expects a themeuser
			// tag before it.
			info.setColumns(readInt());
		} else if ("usecount".equals(tag)) {
			info.setRows(readInt());
		} else if ("pass".equals(tag)) {
			info.setIconWidth(readInt());
		} else if ("audit".equals(tag)) {
			info.setIconHeight(readInt());
		} else if ("notpass".equals(tag)) {
			info.setPageCount(readInt());
		} else {
			super.onStartTag(tag);
		}
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

}
