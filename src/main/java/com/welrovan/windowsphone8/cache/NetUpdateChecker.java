/*
 * Asks a remote endpoint whether a newer build exists. It reads the installed versionCode and a
 * channel id from ConfigUtils (default 1000), sends them with a fixed product code through
 * HttpHelper, and parses the JSON body into an UpdateResult. The call blocks, and UpdateCheckTask
 * runs it in doInBackground. The result is null when the response is missing or not 200, a
 * no-update result when the body is empty or fails to parse, and otherwise the parsed result.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.welrovan.windowsphone8.model.UpdateResult;
import com.mgyun.login.util.ConfigUtils;

import org.json.JSONException;

import java.util.HashMap;

import z.hol.net.http.HttpHelper;
import z.hol.net.http.HttpResult;

public class NetUpdateChecker implements UpdateInfoSource {

	private Context appContext;
	private static NetUpdateChecker instance;

	public NetUpdateChecker(Context context) {
		this.appContext = context.getApplicationContext();
	}

	/**
	 * The first caller's application context is kept for every later call.
	 */
	public static NetUpdateChecker getInstance(Context context) {
		if (instance == null) {
			instance = new NetUpdateChecker(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public UpdateResult getUpdateInfo() {
		UpdateResult updateResult = null;
		PackageManager pm = appContext.getPackageManager();
		PackageInfo pi;
		// If the package lookup fails, versionCode stays 0 and is sent as "0".
		int versionCode = 0;
		String versionName = null;
		try {
			pi = pm.getPackageInfo(appContext.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			versionCode = pi.versionCode;
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		int channelId = ConfigUtils.getInt(appContext, "xinyi_id", 1000);
		HttpHelper client = new HttpHelper();
		String url = "http://products.example/api/checkupdate";
		// Names and values pair by index. For versionCode 12 and channel 1000 the query is
		// productCode=launcher8pro, versionCode=12, pcid=0, CID=1000.
		String[] names = { "productCode", "versionCode", "pcid", "CID" };
		String[] values = { "launcher8pro", String.valueOf(versionCode), "0",
				String.valueOf(channelId), };
		HashMap<String, String> queryParams = HttpHelper.buildParams(names, values);
		HttpResult response = client.request(0, url, queryParams);
		if (response != null && response.getStatusCode() == 200) {
			String jsonStr = response.getContent();
			if (!TextUtils.isEmpty(jsonStr)) {
				try {
					updateResult = UpdateResult.parse(appContext, jsonStr);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// This applies only inside the 200 branch. A failed request leaves updateResult null.
			if (updateResult == null) {
				updateResult = new UpdateResult();
				updateResult.setNeedUpdate(false);
			}
		}
		// Runs after every request that returns, whether or not it succeeded.
		client.shutdown();
		return updateResult;
	}
}
