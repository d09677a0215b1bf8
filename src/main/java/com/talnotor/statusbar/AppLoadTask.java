package com.talnotor.statusbar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Loads the launchable apps, one row per package, behind the loading dialog. Run on its own
 * thread it loads them, then it is posted back to the screen's handler to hand them over.
 */
class AppLoadTask implements Runnable {
	final StatusBarListen activity;
	private ArrayList<AppInfo> apps;

	AppLoadTask(StatusBarListen listen) {
		activity = listen;
	}

	@Override
	public void run() {
		if (apps == null) {
			activity.handler2.post(new RefreshRunnable(this));
			apps = load();
			activity.handler2.post(this);
		} else {
			activity.appList = apps;
			activity.adapter.sortItems();
			activity.adapter.notifyDataSetChanged();
			activity.initViews();
		}
	}

	private ArrayList<AppInfo> load() {
		PackageManager pm = activity.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ArrayList<AppInfo> list = new ArrayList<AppInfo>();
		HashSet<String> seen = new HashSet<String>();
		for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
			String pkg = info.activityInfo.packageName;
			if (seen.add(pkg)) {
				AppInfo app = new AppInfo();
				app.packageName = pkg;
				app.label = info.activityInfo.applicationInfo.loadLabel(pm);
				app.icon = info.activityInfo.applicationInfo.loadIcon(pm);
				list.add(app);
			}
		}
		return list;
	}
}
