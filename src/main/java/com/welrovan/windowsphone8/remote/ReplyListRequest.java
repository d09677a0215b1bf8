/*
 * Parses replies into ShortcutData objects, with optional caching. fetch sets clientInfo and
 * passes this instance itself to HttpLoader.fetch, along with a cache name built from the rly
 * cache path and the URL's hash, plus !cache and true as flags. Each reply element creates an
 * entry; nick, content, writetime and star fill its title, intentUri, iconUri and position, and
 * the closing reply tag appends it.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.PageInfo;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.setting.model.ShortcutData;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class ReplyListRequest extends ParserBase {
	transient ShortcutData currentReply;
	public ArrayList<ShortcutData> replies = new ArrayList<ShortcutData>();

	public ReplyListRequest fetch(Context context, String url, String keyword,
			PageInfo page, boolean cache) {
		clientInfo = BitmapUtils.getClientInfo(context);
		// The cache name is the string form of getCacheFile("rly") followed by the decimal
		// url.hashCode(), so url must not be null, and the keyword and page do not change the
		// name; a hash of 12345 appends "12345".
		ReplyListRequest items = (ReplyListRequest) HttpLoader.fetch(this,
				context, url, keyword, page,
				DirectoryManager.getCacheFile("rly") + url.hashCode(), !cache,
				true);
		return items;
	}

	@Override
	protected void onStartTag(String tag) throws IOException, XmlPullParserException {
		if ("reply".equals(tag)) {
			currentReply = new ShortcutData();
		} else if ("nick".equals(tag)) {
			// A child tag seen outside an open reply is skipped without reading its value.
			if (null != currentReply) {
				currentReply.title = readString();
			}
		} else if ("content".equals(tag)) {
			if (null != currentReply) {
				currentReply.intentUri = readString();
			}
		} else if ("writetime".equals(tag)) {
			if (null != currentReply) {
				currentReply.iconUri = readString();
			}
		} else if ("star".equals(tag)) {
			if (null != currentReply) {
				currentReply.position = readInt();
			}
		} else {
			super.onStartTag(tag);
		}
	}

	@Override
	protected void onEndTag(String tag) {
		// A reply close with an open entry appends it and clears it, so stray child tags are
		// ignored until the next reply tag; only that closing tag bypasses the base onEndTag.
		if (null != currentReply) {
			if ("reply".equals(tag)) {
				replies.add(currentReply);
				currentReply = null;
				return;
			}
		}
		super.onEndTag(tag);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
