/*
 * Checks the server for a newer app version and offers it. runInBackground builds a query from the
 * installed version code and the showDialog flag and loads it into an UpdateInfoParser. onResult
 * stores the check time and offered version in LauncherSettings. If a download URL is present and
 * the type and hit version allow it, onResult looks up any existing download by URL and shows the
 * update dialog. The dialog's listeners reach back into this task's activity and settings fields.
 */
package com.welrovan.windowsphone8.server;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.common.task.ActivityTaskBase;
import com.app.common.util.Logger;
import com.app.common.util.ToastUtils;
import com.app.download.bean.DownloadInfo;
import com.app.download.bean.DownloadManager;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

public class UpdateCheckTask extends ActivityTaskBase {
	final String baseUrl = "http://127.0.0.1/";
	/**
	 * Read by FinishOnClickListener, while settings is written by DismissListener.
	 */
	Activity activity;
	LauncherSettings settings;
	private UpdateInfoParser parser;

	public UpdateCheckTask(Activity activity, String sessionId, boolean all) {
		super(activity);
		this.activity = activity;
		initDialog(all, activity.getResources().getString(R.string.checking));
		settings = new LauncherSettings(activity);
	}

	/**
	 * Pairs OK with a DownloadOnClickListener for the download and Cancel with
	 * FinishOnClickListener; dismissing the dialog by any means records versionHit.
	 */
	private void showUpdateDialog(DownloadInfo down, int type, boolean close, final int versionHit) {
		ThemedInputDialog dialog = new ThemedInputDialog(activity).setTitleText(activity.getString(R.string.update_warning))
				.setMessage(activity.getString(R.string.new_versions) + "\n" + parser.remark + "\n"
						+ activity.getString(R.string.update_able))
				.setPositiveButton(activity.getString(R.string.ok), new DownloadOnClickListener(this, down))
				.setNegativeButton(activity.getString(R.string.cancel), new FinishOnClickListener(this, close));
		dialog.setOnDismissListener(new DismissListener(this, versionHit));
		dialog.show();
	}

	int getVersionCode(Context context) {
		// Stays 1 if the package can't be found.
		int versionCode = 1;
		PackageManager pm = context.getPackageManager();
		try {
			versionCode = pm.getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	@Override
	protected String runInBackground(String... sessionId) {
		parser = new UpdateInfoParser(this);
		parser.status.showMessage = showDialog;
		StringBuilder st = new StringBuilder();
		// For version 12 with a dialog, the query is vcode=12&check=1.
		st.append("vcode=").append(getVersionCode(activity));
		st.append("&check=").append(showDialog ? 1 : 0);
		parser.load(activity, baseUrl, st.toString());
		return super.runInBackground(sessionId);
	}

	@Override
	protected void onResult(String result) {
		super.onResult(result);
		
		int v = 0;
		try {
			// A missing or non-numeric version leaves v at 0, which is still saved below.
			v = Integer.parseInt(parser.newVersion);
		} catch (Exception e) {
			Logger.warn("update parse version NumberFormatException");
		}
		
		// Check time is recorded only on success, but the version is saved either way.
		if (parser.status.success) {
			settings.setLastCheckTime(System.currentTimeMillis());
		}
		settings.setVersions(v);
		
		// Returns before any dialog if the activity is closing.
		if (activity.isFinishing()) {
			return ;
		}
		
		if (!TextUtils.isEmpty(parser.downloadUrl) 
				&& (showDialog && parser.updateType > 0 || !showDialog && v != settings.getVersionHit() && parser.updateType > 1)) {
			boolean downloaded = false;
			DownloadManager manager = DownloadManager.getInstance();
			DownloadInfo down = manager.taskStore.findByUrl(parser.downloadUrl);
			// Type 3 makes Cancel close the activity.
			boolean close = parser.updateType == 3;
			// The type argument 1, 2 or 3 follows the stored download's status 8, 2 or 16. Another
			// status gives 4, and no stored download gives 0 with a new paused download named
			// after the app and version.
			if (down != null && down.hasStatus(8)) {
				showUpdateDialog(down, 1, close, v);
				downloaded = true;
			} else if (down != null && down.hasStatus(2)) {
				showUpdateDialog(down, 2, close, v);
				downloaded = true;
			} else if (down != null && down.hasStatus(16)) {
				downloaded = true;
				showUpdateDialog(down, 3, close, v);
			}

			if (!downloaded) {
				if (down == null) {
					down = new DownloadInfo(parser.downloadUrl, activity.getString(R.string.app_name)
							+ parser.newVersion + ".apk");
					down.setPaused(true);
					showUpdateDialog(down, 0, close, v);
				} else {
					showUpdateDialog(down, 4, close, v);
				}
			}
		} else if (!parser.status.failed && showDialog) {
			ToastUtils.show(activity, activity.getString(R.string.latest_version));
		}
	}
}
