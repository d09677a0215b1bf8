/*
 * Menu entry that, when chosen, opens a themed dialog with a warning title, the delete-all message
 * and OK and Cancel buttons. Both buttons get listeners that hold this item; nothing is deleted in
 * this class itself.
 */
package com.solrano.widget.menu2;

import android.content.Context;

import com.solrano.widget.StringResources;
import com.solrano.widget.layout.ItemValues;
import com.solrano.widget.menu.MenuItem;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

public class DeleteAllItem extends MenuItem{

	public DeleteAllItem(Context context, ItemValues editor) {
		super(context);
		this.editor = editor;
	}

	@Override
	public void setup() {
		this.id = 36868;
		this.title = context.getResources().getString(StringResources.item_delete_all);
	}

	@Override
	public void onAction() {
		// Without an editor, no dialog is shown at all.
		if (editor==null) return;
		new ThemedInputDialog(context).
		setTitleText(context.getString(StringResources.warning)).
		setMessage(context.getString(StringResources.delete_all_message)).
		setPositiveButton(context.getString(StringResources.ok), new ConfirmClickListener(this)).
		setNegativeButton(context.getString(StringResources.cancel), new CancelClickListener(this)).
		show();
	}

}
