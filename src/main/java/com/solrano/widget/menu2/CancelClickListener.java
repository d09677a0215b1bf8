package com.solrano.widget.menu2;

import android.view.View;

/**
 * Cancel of the delete-all confirmation: nothing changes.
 */
class CancelClickListener implements View.OnClickListener {
	final DeleteAllItem owner;

	CancelClickListener(DeleteAllItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
	}
}
