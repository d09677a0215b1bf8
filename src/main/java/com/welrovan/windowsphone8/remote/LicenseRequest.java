/*
 * Reads a license value from a response. fetch hands a new instance to HttpLoader.fetch with no
 * page info and casts what the loader returns. onStartTag then fills the public license holder: a
 * license tag creates it, and a check tag stores its integer in it.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.setting.model.ValueHolder;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class LicenseRequest extends ParserBase {
	public ValueHolder license;
	private static LicenseRequest instance;

	public static LicenseRequest getInstance() {
		if (instance == null) {
			instance = new LicenseRequest();
		}
		return instance;
	}

	private LicenseRequest() {
	}

	public LicenseRequest fetch(Context context, String url, String code) {
		return (LicenseRequest) HttpLoader.fetch(new LicenseRequest(), context,
				url, code, null);
	}

	@Override
	protected void onStartTag(String tag) throws IOException, XmlPullParserException {
		super.onStartTag(tag);
		if ("license".equals(tag)) {
			this.license = new ValueHolder();
		} else if ("check".equals(tag)) {
			this.license.setValue(readInt());
		}
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
