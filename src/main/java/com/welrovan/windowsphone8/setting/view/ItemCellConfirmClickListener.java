/*
 * Click handler that saves tile edits: tileData is written into a new intent returned with
 * RESULT_OK, then the activity finishes; consumesBack uses it for the dialog's OK button.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ItemCellConfirmClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	ItemCellConfirmClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		page.tileData.writeToIntent(intent);
		page.activity.setResult(Activity.RESULT_OK, intent);
		page.activity.finish();
	}
}
