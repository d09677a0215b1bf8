package com.solrano.widget.menu.item;

import android.view.View;

/**
 * Cancel of the delete confirmation: the element stays.
 */
class DeleteCancelListener implements View.OnClickListener {
	final DeleteMenuItem owner;

	DeleteCancelListener(DeleteMenuItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
	}
}
