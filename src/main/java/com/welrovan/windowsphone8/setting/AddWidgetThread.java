package com.welrovan.windowsphone8.setting;

import android.app.ProgressDialog;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.solrano.widget.StoragePaths;
import com.solrano.widget.WidgetData;
import com.solrano.widget.WidgetFileManager;

class AddWidgetThread extends Thread {
	final AddDiyWidgetAct activity;
	final String widgetName;
	final String fileName;
	final ProgressDialog progressDialog;
	final DiyWidgetItem callback;

	AddWidgetThread(AddDiyWidgetAct activity, String widgetName,
			String fileName, ProgressDialog dialog, DiyWidgetItem callback) {
		this.activity = activity;
		this.widgetName = widgetName;
		this.fileName = fileName;
		this.progressDialog = dialog;
		this.callback = callback;
	}

	/**
	 * Copies widgetDir + widgetName to widgetDirPath + fileName. On failure a toast is shown and
	 * the dialog is dismissed. On success the file is read back and the finishing step, posted to
	 * root, dismisses the dialog.
	 */
	public void run() {
		boolean copied = BitmapUtils.copyFile(StoragePaths.widgetDir + this.widgetName, AnallApp.widgetDirPath + this.fileName);
		if (!copied) {
			ToastUtils.show(this.activity, R.string.add_failed);
			this.progressDialog.dismiss();
		} else {
			WidgetData widget = WidgetFileManager.readWidget(
					AnallApp.widgetDirPath, this.fileName);
			this.activity.root.post(new AddWidgetFinishRunnable(this, widget));
		}

	}
}
