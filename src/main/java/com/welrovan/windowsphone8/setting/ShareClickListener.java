/*
 * Starts sharing a theme from ShareThemeAct. The trimmed theme name, a chosen category and a login
 * are checked in that order, and each failure shows a prompt and stops. Then the theme at
 * themePath is loaded asynchronously and ShareResultListener takes the outcome.
 */
package com.welrovan.windowsphone8.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.mgyun.login.account.LoginHelper;
import com.mgyun.login.ui.LoginAllFragment;

class ShareClickListener implements OnClickListener {
	final ShareThemeAct shareAct;

	ShareClickListener(ShareThemeAct shareAct) {
		this.shareAct=shareAct;
	}

	@Override
	public void onClick(View v) {
		// The trimmed name is stored on the activity before validation, so it is kept even when a
		// later check fails.
		shareAct.themeName = shareAct.themeNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(shareAct.themeName)) {
			ToastUtils.show(shareAct, shareAct.getString(R.string.fill_theme_name));
			return;
		}

		// ShareTabClickListener sets classId from the clicked tab's view id, so a value below 1
		// means no category was taken.
		if (shareAct.classId < 1) {
			ToastUtils.show(shareAct, shareAct.getString(R.string.select_category));
			return;
		}

		if (!LoginHelper.isLoggedIn(shareAct)) {
			LoginAllFragment.startLogin(shareAct);
			return;
		}
		
		DeskItemWriter writer = new DeskItemWriter();
		writer.loadThemeByNameAsync(shareAct, shareAct.themePath, new ShareResultListener(ShareClickListener.this));
	}
}
