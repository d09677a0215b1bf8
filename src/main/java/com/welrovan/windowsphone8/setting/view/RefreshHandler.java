/*
 * Turns a refresh outcome message into a short toast. A what value of 1 shows the success text,
 * and every other value, such as the 0 that RefreshThread sends, shows the failure text.
 */
package com.welrovan.windowsphone8.setting.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrovan.windowsphone8.R;

class RefreshHandler extends Handler
{
	final ItemCellRefreshClickListener owner;
	
	RefreshHandler(ItemCellRefreshClickListener owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Runs on the looper thread the handler was created on, which lets a toast be shown even when
	 * a background thread sent the message.
	 */
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			Toast.makeText(owner.page.context, owner.page.activity.getString(R.string.refresh_succeed),
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(owner.page.context, owner.page.activity.getString(R.string.refresh_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
