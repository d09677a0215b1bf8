/*
 * Click handler that discards tile edits by reporting RESULT_CANCELED and finishing the activity;
 * consumesBack uses it for the dialog's Cancel button.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.view.View;

class ItemCellCancelClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	ItemCellCancelClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		page.activity.setResult(Activity.RESULT_CANCELED);
		page.activity.finish();
	}
}
