/*
 * Parses a picture list into LaunchItem objects. Instances come only from create, since the
 * constructor is private. fetch sets clientInfo from BitmapUtils, then passes a new instance and
 * the caller's PageInfo to HttpLoader.fetch. The tags inside a pic element fill the current item,
 * and the closing pic tag appends it to pics.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.PageInfo;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.setting.model.LaunchItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PicListRequest extends ParserBase {
	public List<LaunchItem> pics = new ArrayList<LaunchItem>();
	private LaunchItem currentPic = null;

	public static PicListRequest create() {
		return new PicListRequest();
	}

	private PicListRequest() {
	}

	public PicListRequest fetch(Context context, String url, String code,
			PageInfo page) {
		// clientInfo is set on this instance, while the separate new instance is the one handed to
		// the loader.
		clientInfo = BitmapUtils.getClientInfo(context);
		return (PicListRequest) HttpLoader.fetch(new PicListRequest(), context,
				url, code, page);
	}

	@Override
	protected void onStartTag(String tag) throws IOException, XmlPullParserException {
		// Only the tags not handled here reach the base onStartTag; every child tag below writes
		// into the item an earlier pic tag created.
		if ("pic".equals(tag)) {
			currentPic = new LaunchItem();
		} else if ("picid".equals(tag)) {
			currentPic.setPriority(readInt());
		} else if ("title".equals(tag)) {
			currentPic.setPackageName(readString());
		} else if ("hot".equals(tag)) {
			currentPic.setCount(readInt());
		} else if ("prevurl".equals(tag)) {
			currentPic.setClassName(readString());
		} else if ("acturl".equals(tag)) {
			currentPic.setKey(readString());
		} else if ("downstat".equals(tag)) {
			// downstat is stored in the public title field, while the title tag goes to the
			// package name.
			currentPic.title = readString();
		} else {
			super.onStartTag(tag);
		}
	}

	@Override
	protected void onEndTag(String tag) {
		// A pic close is consumed here and never reaches the base onEndTag; all other closing tags
		// do.
		if ("pic".equals(tag)) {
			if (null != currentPic) {
				this.pics.add(currentPic);
			}
		} else {
			super.onEndTag(tag);
		}
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
