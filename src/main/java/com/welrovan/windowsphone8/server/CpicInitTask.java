/*
 * Runs the init request on a background thread and copies the parser's checkscore and display
 * flags into ScoreCheckPrefs there. On the result callback it saves any remark under the servermsg
 * key and hands the parser to the callback.
 */
package com.welrovan.windowsphone8.server;

import android.app.Activity;

import com.app.ads.prefs.ScoreCheckPrefs;
import com.app.common.config.AppInfo;
import com.app.common.task.BackgroundTask;
import com.app.common.util.PrefsUtils;

public class CpicInitTask extends BackgroundTask {
	public CpicInitParser parser;
	private CpicInitCallback callback;

	public CpicInitTask(Activity context, CpicInitCallback callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	protected String runInBackground(String... params) {
		parser = new CpicInitParser();
		parser.request(context, AppInfo.getChannel());
		ScoreCheckPrefs.setToCheckScore(context, parser.getScoreChecked());
		ScoreCheckPrefs.setToCheckScoreValue(context, parser.getDisplay());
		return null;
	}

	@Override
	protected void onResult(String result) {
		if (parser != null && !parser.isValid()) {
			PrefsUtils.putString(context, "servermsg", parser.remark);
		}
		// The callback is called whether or not a remark was stored.
		if (callback != null)
			callback.onInitLoaded(parser);
	}
}
