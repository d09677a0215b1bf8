/*
 * Collects search engines from a paged response as AppLabels objects. fetch sets the page on the
 * inherited pageInfo when it is present and gives a new instance to HttpLoader.fetch, so the
 * results appear in the returned instance. An engine start tag creates an entry, enginename,
 * engineurl and imgurl set its name, label and description, and the closing engine tag appends it
 * to engines.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.setting.model.AppLabels;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class SearchEngineRequest extends ParserBase {
	private static SearchEngineRequest instance = null;

	public static SearchEngineRequest getInstance() {
		if (instance == null) {
			instance = new SearchEngineRequest();
		}
		return instance;
	}

	private AppLabels currentEngine = null;

	public List<AppLabels> engines = new ArrayList<AppLabels>();

	public SearchEngineRequest fetch(Context context, String url, String code,
			int page) {
		SearchEngineRequest items = new SearchEngineRequest();
		// With a null pageInfo, the page number is dropped and null is passed to the loader.
		if (pageInfo != null)
			pageInfo.setPage(page);
		return (SearchEngineRequest) HttpLoader.fetch(items, context, url,
				code, pageInfo);
	}

	@Override
	protected void onStartTag(String tag) throws IOException, XmlPullParserException {
		super.onStartTag(tag);
		if ("engine".equals(tag)) {
			currentEngine = new AppLabels();
		} else if ("enginename".equals(tag)) {
			// These child tags write into the entry an earlier engine tag created, so they expect
			// that tag to come first.
			currentEngine.setName(readString());
		} else if ("engineurl".equals(tag)) {
			currentEngine.setLabel(readString());
		} else if ("imgurl".equals(tag)) {
			currentEngine.setDescription(readString());
		}
	}

	@Override
	protected void onEndTag(String tag) {
		super.onEndTag(tag);
		// Runs after the base onEndTag; adding on close means the entry's child fields are all
		// set.
		if ("engine".equals(tag)) {
			if (null != currentEngine) {
				this.engines.add(currentEngine);
			}
		}
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
