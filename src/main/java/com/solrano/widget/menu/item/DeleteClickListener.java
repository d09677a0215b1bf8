/*
 * Handles the positive button of the delete dialog. It hides the menu through the callback when
 * one was given, then calls update() on the owning entry's widget item whether or not a callback
 * exists.
 */
package com.solrano.widget.menu.item;

import android.view.View;

import com.solrano.widget.ShowHideListener;

class DeleteClickListener implements View.OnClickListener {
	final ShowHideListener callback;
	final DeleteMenuItem owner;

	DeleteClickListener(DeleteMenuItem owner, ShowHideListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		if (callback != null)
			callback.hide();
		owner.item.update();
	}
	
}
