/*
 * Click handler that closes the owner's activity with a cancelled result, so the caller gets no
 * intent data back.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final TripleValueCellSettingView owner;

	CancelClickListener(TripleValueCellSettingView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.setResult(Activity.RESULT_CANCELED);
		owner.activity.finish();
	}
}
