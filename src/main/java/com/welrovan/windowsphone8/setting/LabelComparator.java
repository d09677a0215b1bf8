/*
 * Orders resolved activities by their labels, loaded through the given PackageManager. The labels
 * are compared with the default-locale Collator, so the order follows locale rules rather than raw
 * character codes. The labels are loaded again on every comparison.
 */
package com.welrovan.windowsphone8.setting;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

class LabelComparator implements Comparator<ResolveInfo> {

	final WallpaperPickAct activity;

	final Collator collator = Collator.getInstance();

	final PackageManager packageManager;

	LabelComparator(WallpaperPickAct activity, PackageManager packageManager) {
		this.activity = activity;
		this.packageManager = packageManager;
	}

	public int compareLabels(ResolveInfo first, ResolveInfo second) {
		return this.collator.compare(first.loadLabel(this.packageManager), second.loadLabel(this.packageManager));
	}

	public int compare(ResolveInfo first, ResolveInfo second) {
		return this.compareLabels(first, second);
	}
}
