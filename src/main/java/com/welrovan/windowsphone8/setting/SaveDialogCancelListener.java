/*
 * Negative-button handler for the apply-theme dialog built in ThemeDetailMenuClickListener;
 * clicking it does nothing, so no theme is applied.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;

class SaveDialogCancelListener implements OnClickListener {
	final ThemeDetailMenuClickListener menuClick;

	SaveDialogCancelListener(ThemeDetailMenuClickListener menuClick) {
		this.menuClick = menuClick;
	}


	@Override
	public void onClick(View v) {
	}
}
