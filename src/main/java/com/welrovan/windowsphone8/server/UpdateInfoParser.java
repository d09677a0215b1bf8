/*
 * Parses the update response: onStartTag fills the new version, remark, download URL and update
 * type fields that UpdateCheckTask reads directly, and hands other tags to ParserBase.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;

class UpdateInfoParser extends ParserBase {
	final UpdateCheckTask owner;
	String downloadUrl;
	String newVersion;
	int updateType;
	String remark;

	UpdateInfoParser(UpdateCheckTask updatecheck) {
		super();
		// Type defaults to 2 when the response has no updatetype tag, which clears the
		// silent-check threshold of above 1.
		updateType = 2;
		owner = updatecheck;
	}

	public void load(Context context, String s, String s1) {
		HttpLoader.fetch(this, context, s, s1, null);
	}

	@Override
	protected void onStartTag(String s) throws IOException, XmlPullParserException {
		if (s.equals("newvs"))
			newVersion = readString();
		else if (s.equals("remark"))
			remark = readString();
		else if (s.equals("downurl"))
			downloadUrl = readString();
		else if (s.equals("updatetype"))
			updateType = readInt();
		else
			super.onStartTag(s);
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
