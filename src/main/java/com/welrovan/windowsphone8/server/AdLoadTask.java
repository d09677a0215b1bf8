/*
 * Requests license data in the background for the ad id given to setAdId, and on the result
 * callback stores the license value through the LauncherSettings given to setSettings. Both
 * setters return the task for chaining and must be called before it runs, because runInBackground
 * reads adId and onResult writes through settings.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;

import com.app.common.task.BackgroundTask;
import com.welrovan.windowsphone8.remote.LicenseRequest;
import com.welrovan.windowsphone8.settings.LauncherSettings;

public class AdLoadTask extends BackgroundTask {
	private LicenseRequest adData;
	private String adId;
	private LauncherSettings settings;

	public AdLoadTask(Context context) {
		super(context);
	}

	public AdLoadTask setSettings(LauncherSettings settings) {
		this.settings = settings;
		return this;
	}
	
	@Override
	protected String runInBackground(String... params) {
		adData = LicenseRequest.getInstance().fetch(context, adId, "");
		return null;
	}

	@Override
	protected void onResult(String result) {
		super.onResult(result);
		if (adData != null && adData.license != null) {
			int license = adData.license.getValue();
			settings.setLicenseCheck(license);
		}
	}

	public AdLoadTask setAdId(String adId) {
		this.adId = adId;
		return this;
	}
}
