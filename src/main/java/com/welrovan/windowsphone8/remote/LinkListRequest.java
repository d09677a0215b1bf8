/*
 * Collects link entries from a paged response into Config objects. fetch sets the requested page
 * on the inherited pageInfo when it is present, then hands a new instance to HttpLoader.fetch, so
 * the links land in the returned instance's list rather than in the singleton's. onStartTag starts
 * an entry on each urls tag and fills it from its child tags, and onEndTag appends it when that
 * element closes.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.setting.model.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class LinkListRequest extends ParserBase {
	private static LinkListRequest instance = null;

	public static LinkListRequest getInstance() {
		if (instance == null) {
			instance = new LinkListRequest();
		}
		return instance;
	}

	private LinkListRequest() {
	}

	private Config currentLink = null;

	public List<Config> links = new ArrayList<Config>();

	public LinkListRequest fetch(Context context, String url, String code,
			int page) {
		LinkListRequest items = new LinkListRequest();
		// pageInfo belongs to this instance but is passed along with the new one; when it is null,
		// the page argument is dropped and null goes to the loader.
		if (pageInfo != null)
			pageInfo.setPage(page);
		return (LinkListRequest) HttpLoader.fetch(items, context, url, code, pageInfo);
	}

	@Override
	protected void onStartTag(String tag) throws IOException, XmlPullParserException {
		super.onStartTag(tag);
		if ("urls".equals(tag)) {
			// Each urls tag starts a fresh entry, and rid, linkname, linkurl and classname write
			// into it, so those tags expect a urls tag before them.
			currentLink = new Config();
		} else if ("rid".equals(tag)) {
			currentLink.setLevel(readInt());
		} else if ("linkname".equals(tag)) {
			currentLink.setName(readString());
		} else if ("linkurl".equals(tag)) {
			currentLink.setValue(readString());
		} else if ("classname".equals(tag)) {
			currentLink.setPath(readString());
		}
	}

	@Override
	protected void onEndTag(String tag) {
		super.onEndTag(tag);
		// Runs after the base onEndTag; adding on the closing tag means every child field of the
		// entry has been read by then.
		if ("urls".equals(tag)) {
			if (null != currentLink) {
				this.links.add(currentLink);
			}
		}
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
