/*
 * Dispatches detail-screen menu clicks by view id. Id 0 asks for confirmation before applying the
 * theme. Ids 1 to 5 call share, delete dialog, download toggle, refresh and market install on
 * detailAct directly.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class ThemeDetailMenuClickListener implements OnClickListener {
	final ThemeDetailAct detailAct;

	ThemeDetailMenuClickListener(ThemeDetailAct detailAct ){
		this.detailAct=detailAct;
	}

	@Override
	public void onClick(View view) {
		// Menu views must carry ids 0 to 5; any other id does nothing.
		switch (view.getId()) {
		case 0: {
			// The checkbox starts unticked. SaveDialogOkListener reads its state when OK is
			// pressed, which is why it receives the dialog itself.
			ThemedInputDialog saveDialog = new ThemedInputDialog(detailAct)
					.setCheckBox(false, detailAct.getString(R.string.theme_save_current));
			saveDialog.setTitleText(detailAct.getString(R.string.warning))
					.setMessage(detailAct.getString(R.string.whether_to_select_theme))
					.setPositiveButton(detailAct.getString(R.string.ok),new SaveDialogOkListener(ThemeDetailMenuClickListener.this, saveDialog))
					.setNegativeButton(detailAct.getString(R.string.cancel), new SaveDialogCancelListener(ThemeDetailMenuClickListener.this)).show();
			break;
		}
		case 1:
			detailAct.shareTheme();
			break;
		case 2:
			detailAct.showDeleteDialog();
			break;
		case 3:
			detailAct.toggleDownload();
			break;
		case 4:
			detailAct.onRefresh();
			break;
		case 5:
			detailAct.installFromMarket();
			break;
		}
	}
}
