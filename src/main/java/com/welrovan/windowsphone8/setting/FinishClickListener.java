/*
 * Closes the share screen by finishing the ShareThemeAct given at construction, without sharing
 * anything.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {
	final ShareThemeAct shareAct;

	FinishClickListener(ShareThemeAct shareAct) {
		this.shareAct=shareAct;
	}


	@Override
	public void onClick(View view) {
		shareAct.finish();
	}
}
