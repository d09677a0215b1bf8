/*
 * Toggles the delete button of an ItemCellSettingView between visible and gone on each click, but
 * only while the launching intent's cell_delete_or_not extra is 0.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class DeleteToggleClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	DeleteToggleClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		// A missing extra reads as -1, so any value other than 0 forces the button hidden and
		// returns without toggling.
		if (page.activity.getIntent().getIntExtra("cell_delete_or_not", -1) != 0)
		{
			page.deleteButton.setVisibility(View.GONE);
			return;
		}
		
		if (page.deleteButton.getVisibility() == View.GONE)
		{
			page.deleteButton.setVisibility(View.VISIBLE);
		}
		else
		{
			page.deleteButton.setVisibility(View.GONE);
		}
	}
}
