/*
 * A comparator that sorts AppInfo rows by label, using the collator of the default locale so the
 * order follows the user's language rather than raw character codes.
 */
package com.talnotor.statusbar;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by label in the user's language.
 */
class AppComparator implements Comparator<AppInfo> {
	final StatusBarListen activity;
	private final Collator collator = Collator.getInstance();

	AppComparator(StatusBarListen listen) {
		activity = listen;
	}

	@Override
	public int compare(AppInfo a, AppInfo b) {
		// String.valueOf turns a null label into the text "null", so a missing label does not
		// throw.
		return collator.compare(String.valueOf(a.label), String.valueOf(b.label));
	}
}
