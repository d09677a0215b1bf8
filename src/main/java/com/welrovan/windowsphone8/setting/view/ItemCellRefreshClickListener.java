/*
 * Click handler for the contact-refresh row of type 6 tiles: it shows a refreshing toast, then
 * starts a RefreshThread given this listener and a RefreshHandler that also holds it.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;
import android.widget.Toast;

import com.welrovan.windowsphone8.R;

class ItemCellRefreshClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	ItemCellRefreshClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		Toast.makeText(page.context, page.activity.getString(R.string.refreshing), Toast.LENGTH_SHORT).show();
		new RefreshThread(this, new RefreshHandler(this)).start();
	}
}
