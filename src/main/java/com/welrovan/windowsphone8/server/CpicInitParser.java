/*
 * Parses the server's init response: HttpLoader.fetch drives parsing and calls onStartTag for each
 * element. onStartTag stores the remark, turns the checkscore and display codes into flags, and
 * passes other tags to ParserBase.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.text.TextUtils;

import com.app.common.http.HttpLoader;
import com.app.common.http.ParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取服务器状态
 */
public class CpicInitParser extends ParserBase {
	private String url = "http://launcher.example/cpic/init.aspx";
	public String remark;
	private boolean scoreChecked = false;
	private boolean display = false;
	public CpicInitParser() {
		// Turns off the base status's showMessage flag for this request.
		status.showMessage = false;
	}

	public void request(Context mContext, String channel) {
		HttpLoader.fetch(this, mContext, url, "", null);
	}

	@Override
	public void onStartTag(String name) throws IOException, XmlPullParserException {
		if ("showremark".equals(name)) {
			remark = readString();
		}else if (name.equals("checkscore")) {
			int code = readInt();
			// Only code 1 sets the flag; any other value clears it.
			setScoreChecked(code == 1);
		}else if (name.equals("display")) {
			int code = readInt();
			setDisplay(code == 1);
		} else {
			super.onStartTag(name);
		}
	}

	public void setScoreChecked(boolean check) {
		scoreChecked = check;
	}

	public boolean getScoreChecked() {
		return scoreChecked;
	}
	
	public void setDisplay(boolean check) {
		display = check;
	}
	
	@Override
	public boolean isValid() {
		// True only when no remark arrived, so CpicInitTask saves the remark exactly when this
		// returns false.
		return TextUtils.isEmpty(remark);
	}
	
	public boolean getDisplay() {
		return display;
	}
}
