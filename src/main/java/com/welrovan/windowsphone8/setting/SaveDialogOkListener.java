/*
 * Positive-button handler for the apply-theme dialog. It applies the detail screen's theme,
 * passing whether the dialog's save-current-theme checkbox is ticked at the moment of the click.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrovan.windowsphone8.view.ThemedInputDialog;

class SaveDialogOkListener implements OnClickListener {
	final ThemeDetailMenuClickListener menuClick;
	final ThemedInputDialog saveDialog;

	SaveDialogOkListener(ThemeDetailMenuClickListener menuClick, ThemedInputDialog saveDialog) {
		this.menuClick = menuClick;
		this.saveDialog = saveDialog;
	}

	@Override
	public void onClick(View v) {
		menuClick.detailAct.applyTheme(saveDialog.isCheckBoxChecked());
	}
}
