/*
 * Negative-button handler for the delete-widget confirmation dialog; its click does nothing, so
 * cancelling leaves the widget in place.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;

class DeleteCancelListener implements OnClickListener {
	final DeleteWidgetClickListener addClick;

	DeleteCancelListener(DeleteWidgetClickListener addClick) {
		this.addClick = addClick;
	}
	@Override
	public void onClick(View v) {
	}
}
