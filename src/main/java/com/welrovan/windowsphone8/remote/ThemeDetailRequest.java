/*
 * Fetches the details of one theme into a ThemeInfo. fetch sets clientInfo and passes this
 * instance to HttpLoader.fetch for a fixed endpoint, with a query built from the theme id and no
 * page info. onStartTag creates the ThemeInfo on a theme tag and copies each known child tag into
 * one of its fields; unknown tags go to the base handler. isEmpty is true until a theme tag has
 * been seen.
 */
package com.welrovan.windowsphone8.remote;

import android.content.Context;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.setting.model.ThemeInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ThemeDetailRequest extends ParserBase {
	public ThemeInfo detail;

	public ThemeDetailRequest fetch(Context context, int themeId) {
		clientInfo = BitmapUtils.getClientInfo(context);
		// The keyword is the literal themeid= followed by the decimal id, so themeId 42 gives
		// themeid=42.
		ThemeDetailRequest item = (ThemeDetailRequest) HttpLoader.fetch(this,
				context, "http://themes.example/wp8/ThemeDetail.aspx",
				"themeid=" + themeId, null);
		return item;
	}

	@Override
	protected void onStartTag(String tag) throws IOException, XmlPullParserException {
		if ("theme".equals(tag)) {
			// A later theme tag replaces the whole object, so only the last theme in a response is
			// kept.
			detail = new ThemeInfo();
		} else if ("themeid".equals(tag)) {
			// A known field before any theme tag is dropped: its value is not read, and unlike an
			// unknown tag it does not reach the base handler either.
			if (null != detail) {
				detail.themeId = readInt();
			}
		} else if ("themename".equals(tag)) {
			if (null != detail) {
				detail.title = readString();
			}
		} else if ("nick".equals(tag)) {
			if (null != detail) {
				detail.designer = readString();
			}
		} else if ("filesize".equals(tag)) {
			if (null != detail) {
				detail.fileSize = readInt();
			}
		} else if ("vsname".equals(tag)) {
			if (null != detail) {
				detail.versionName = readString();
			}
		} else if ("package".equals(tag)) {
			if (null != detail) {
				detail.packageName = readString();
			}
		} else if ("downfrom".equals(tag)) {
			if (null != detail) {
				// downfrom is read as an integer into sourceType, while date stays a string in
				// shareDate.
				detail.sourceType = readInt();
			}
		} else if ("date".equals(tag)) {
			if (null != detail) {
				detail.shareDate = readString();
			}
		} else if ("downurl".equals(tag)) {
			if (null != detail) {
				detail.downloadUrl = readString();
			}
		} else if ("partimg".equals(tag)) {
			// The image tags map onto fields as follows: partimg and lockimg go to the two preview
			// URLs, and actpartimg and fullimg keep matching names. actfullimg goes to screenUrl,
			// wallimg and actwallimg to the wallpaper thumb and full URLs, and actlockimg to
			// lockScreenUrl.
			if (null != detail) {
				detail.previewUrl1 = readString();
			}
		} else if ("actpartimg".equals(tag)) {
			if (null != detail) {
				detail.actPartImage = readString();
			}
		} else if ("fullimg".equals(tag)) {
			if (null != detail) {
				detail.fullImage = readString();
			}
		} else if ("actfullimg".equals(tag)) {
			if (null != detail) {
				detail.screenUrl = readString();
			}
		} else if ("wallimg".equals(tag)) {
			if (null != detail) {
				detail.wallpaperThumbUrl = readString();
			}
		} else if ("actwallimg".equals(tag)) {
			if (null != detail) {
				detail.wallpaperUrl = readString();
			}
		} else if ("lockimg".equals(tag)) {
			if (null != detail) {
				detail.previewUrl2 = readString();
			}
		} else if ("actlockimg".equals(tag)) {
			if (null != detail) {
				detail.lockScreenUrl = readString();
			}
		} else if ("downcount".equals(tag)) {
			if (null != detail) {
				// downcount, usecount, rlycount and star are all read as integers, into the two
				// counts, the comment count and the score.
				detail.downloadCount = readInt();
			}
		} else if ("usecount".equals(tag)) {
			if (null != detail) {
				detail.useCount = readInt();
			}
		} else if ("rlycount".equals(tag)) {
			if (null != detail) {
				detail.commentCount = readInt();
			}
		} else if ("star".equals(tag)) {
			if (null != detail) {
				detail.score = readInt();
			}
		} else if ("apkurl".equals(tag)) {
			if (null != detail) {
				detail.apkUrl = readString();
			}
		} else {
			super.onStartTag(tag);
		}
	}

	@Override
	public boolean isEmpty() {
		// No closing-tag handler is needed, because the single detail object is filled in place as
		// its tags arrive.
		return detail == null;
	}
}
