/*
 * Shows the refresh-succeeded toast for the page of the RefreshClickListener it holds; it must run
 * on a thread with a looper, as Toast requires one.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.Toast;

import com.welrovan.windowsphone8.R;

class RefreshSucceedRunnable implements Runnable
{
	final RefreshClickListener owner;
	
	RefreshSucceedRunnable(RefreshClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		Toast.makeText(owner.page.context, owner.page.activity.getString(R.string.refresh_succeed),
				300).show();
	}
}
