package com.solrano.widget.menu2;

import android.view.View;

/**
 * OK of the delete-all confirmation: removes every element from the editor.
 */
class ConfirmClickListener implements View.OnClickListener {
	final DeleteAllItem owner;

	ConfirmClickListener(DeleteAllItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.editor.clearDragViews();
	}
}
