/*
 * On each creation, lists the activities that answer the launcher's main intent, sorted by their
 * shown label, in a plain ListView; AppListAdapter draws the rows and PickAppItemClickListener
 * handles a tap.
 */
package com.solrano.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.solrano.widget.layout.AppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The hotspot picker: the launchable apps, by label. A picked app goes back as info.title and
 * info.intent with RESULT_OK.
 */
public class PickAppActivity extends Activity {
	static List<AppItem> apps = new ArrayList<AppItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm = getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// Copied into a new list so it can be sorted in place by the label the package manager
		// loads.
		List<ResolveInfo> infos = new ArrayList<ResolveInfo>(pm.queryIntentActivities(main, 0));
		Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));
		List<AppItem> list = new ArrayList<AppItem>();
		for (ResolveInfo info : infos) {
			AppItem item = new AppItem();
			item.title = info.loadLabel(pm);
			item.icon = info.loadIcon(pm);
			// An explicit component intent, so launching it later opens that very activity.
			item.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
			list.add(item);
		}
		// The static field is swapped for the finished list rather than filled in place.
		apps = list;
		ListView listView = new ListView(this);
		listView.setBackgroundColor(0xff202020);
		listView.setAdapter(new AppListAdapter(this, this, apps));
		listView.setOnItemClickListener(new PickAppItemClickListener(this));
		setContentView(listView);
	}
}
