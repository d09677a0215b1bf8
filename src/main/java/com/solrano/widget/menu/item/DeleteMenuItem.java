/*
 * Delete entry for a widget item. onConfirm shows a themed warning dialog. Its OK button gets a
 * DeleteClickListener carrying the given show/hide callback, and its cancel button gets a
 * DeleteCancelListener bound to this item.
 */
package com.solrano.widget.menu.item;

import android.content.Context;

import com.solrano.widget.ShowHideListener;
import com.solrano.widget.StringResources;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

public class DeleteMenuItem extends MenuItem {

	public DeleteMenuItem(Context context, WidgetItem widget) {
		super(context);
		item = widget;
	}
	
	/**
	 * Unlike the other entries, this one leaves configured at its default of false.
	 */
	@Override
	public void setup() {
		id = 4100;
		title = context.getResources().getString(StringResources.item_delete);
	}
	
	@Override
	public void onConfirm(ShowHideListener showhide) {
			new ThemedInputDialog(context).setTitleText(context.getString(StringResources.warning))
					.setMessage(context.getString(StringResources.delete_message))
					.setPositiveButton(context.getString(StringResources.ok), new DeleteClickListener(this,showhide))
					.setNegativeButton(context.getString(StringResources.cancel), new DeleteCancelListener(this))
					.show();
	}
	
}
