/*
 * Reads a single result string from a response. fetch sets clientInfo and hands a new instance,
 * the keyword, the extra strings and a progress listener to HttpLoader.fetch. It returns null when
 * the loader does, and the cast result otherwise. onStartTag runs the base handling, then copies
 * one attribute of a resultinfo tag into resultInfo.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.transfer.ProgressListener;
import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.cache.BitmapUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ResultInfoRequest extends ParserBase {
	public String resultInfo = "";

	public ResultInfoRequest fetch(Context context, String url,
			String keyword, String[] extras, ProgressListener callback) {
		clientInfo = BitmapUtils.getClientInfo(context);
		ParserBase items = HttpLoader.fetch(new ResultInfoRequest(), context,
				url, keyword, extras, callback);

		if (items == null) {
			return null;
		}

		return (ResultInfoRequest) items;
	}

	@Override
	public void onStartTag(String tag) throws IOException, XmlPullParserException {
		super.onStartTag(tag);
		// attributeValue(1) is the second attribute, so at least two are needed; with one or none,
		// resultInfo keeps its empty default.
		if ("resultinfo".equals(tag) && attributeCount() > 1) {
			this.resultInfo = attributeValue(1);
		}
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
