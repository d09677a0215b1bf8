package com.solrano.common.util;

import android.app.Activity;

/**
 * Share helper bound to the sharing screen. The screen only creates it; no member of it is used.
 */
public class ShareHelper {
	private final Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}
}
