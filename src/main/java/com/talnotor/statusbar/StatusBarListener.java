package com.talnotor.statusbar;

/**
 * Told of each change of an app's notification count, with that app's flags (1 tile, 2 toast,
 * 4 status bar, 8 lock screen).
 */
public interface StatusBarListener {
	void onNotificationChanged(int count, String packageName, int flags);
}
