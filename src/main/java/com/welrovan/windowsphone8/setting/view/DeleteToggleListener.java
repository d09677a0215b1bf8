/*
 * Click handler that shows or hides the owner's delete button, based on an int extra from the
 * activity's launching intent.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class DeleteToggleListener implements View.OnClickListener {
	final TripleValueCellSettingView owner;

	DeleteToggleListener(TripleValueCellSettingView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int idx = owner.activity.getIntent().getIntExtra("cell_delete_or_not", -1);
		// Only an extra of exactly 0 lets the button toggle; a missing extra (default -1) or any
		// other value always hides it.
		if (idx != 0) {
			owner.deleteBtn.setVisibility(View.GONE);
		} else if (owner.deleteBtn.getVisibility() == View.GONE) {
			owner.deleteBtn.setVisibility(View.VISIBLE);
		} else {
			owner.deleteBtn.setVisibility(View.GONE);
		}
	}
}
