/*
 * Click handler for the delete button that asks before a tile is removed: it builds a
 * ThemedInputDialog with a warning title and message, with OK wired to RemoveTileConfirmListener
 * and Cancel to CancelWarningListener, each given this listener.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class ItemCellRemoveTileClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	ItemCellRemoveTileClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		ThemedInputDialog dialog = new ThemedInputDialog(
				page.activity);
		dialog.setTitleText(page.activity.getString(R.string.warning));
		dialog.setMessage(page.activity.getString(R.string.warning_msg_remove_tile));
		dialog.setPositiveButton(
				page.activity.getString(R.string.ok), new RemoveTileConfirmListener(this));
		dialog.setNegativeButton(page.activity.getString(R.string.cancel),
				new CancelWarningListener(this));
		// Nothing is removed at this point; removal waits for the OK button.
		dialog.show();
	}
}
