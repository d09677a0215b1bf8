/*
 * Runs on the UI thread after a theme download reports its result, posted by
 * ThemeDownloadCallback.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.NoSearchAct;

class DownloadDoneRunnable implements Runnable { 
	final ThemeDownloadCallback parent;
	final int result;

	DownloadDoneRunnable(ThemeDownloadCallback parent, int result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		// The progress dialog is dismissed only while the detail activity exists and is not
		// finishing.
		if (parent.detailAct != null && ! parent.detailAct.isFinishing()) {
			parent.dialog.dismiss();
		}
		
		// A positive result reloads the app model and reopens the launcher with the detail intent
		// if the theme was applied, then finishes the detail screen. Zero or negative leaves the
		// screen open.
		if (result > 0) {
			AnallApp.getInstance().getModel().reloadAll();

			if (parent.detailAct.themeApplied) {
				Intent intent = parent.detailAct.getIntent();
				intent.setClass(parent.detailAct, AnallLauncher.class);
				parent.detailAct.startActivity(intent);
			}

			parent.detailAct.finish();
		}
	}
}
