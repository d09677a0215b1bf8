/*
 * Opens SettingDeskItemsAct on page 900 with the group-contacts title and description and the
 * tile's current enabled flag, then waits for the reply under request code 8.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.IconCell;
import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class GroupContactsClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	GroupContactsClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(page.context, SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 900);
		intent.putExtra("extral_value", page.activity.getString(R.string.group_contacts));
		intent.putExtra("extral_state", page.activity.getString(R.string.group_contacts_info));
		// The tile must be an IconCell; for any other cell type the cast throws before the
		// activity starts.
		intent.putExtra("extral_boolean", ((IconCell) page.tileData).isEnabled());
		page.activity.startActivityForResult(intent, 8);
	}
}
