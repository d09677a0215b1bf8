/*
 * Click handler that accepts the edit: the owner's tile writes its values into a fresh Intent,
 * which is returned as the OK result before the activity finishes.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final TripleValueCellSettingView owner;

	ConfirmClickListener(TripleValueCellSettingView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		owner.tile.writeToIntent(it);
		owner.activity.setResult(Activity.RESULT_OK, it);
		owner.activity.finish();
	}
}
