/*
 * Runs after a widget file has been copied, on the thread of the root view it is posted to. It
 * dismisses the progress dialog. Only when the widget was read back does it add that widget to the
 * launcher and finish the activity; the widget is named by the callback's title and the file name
 * without ".widget", so "clock.widget" becomes "clock".
 */
package com.welrovan.windowsphone8.setting;

import com.welrovan.windowsphone8.AnallApp;
import com.solrano.widget.WidgetData;

class AddWidgetFinishRunnable implements Runnable {
	final AddWidgetThread owner;
	final WidgetData widget;

	AddWidgetFinishRunnable(AddWidgetThread owner, WidgetData widget) {
		this.owner = owner;
		this.widget = widget;
	}

	public void run() {
		this.owner.progressDialog.dismiss();
		if (this.widget != null) {
			AnallApp.getInstance().launcher.addSolranoWidgetCell(
					this.owner.callback.title,
					this.owner.fileName.replace(".widget", ""), this.widget);
			this.owner.activity.finish();
		}

	}
}
