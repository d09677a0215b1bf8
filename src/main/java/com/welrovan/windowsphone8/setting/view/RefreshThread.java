/*
 * Background thread that reloads the contacts data file through BitmapLoader and reports the
 * outcome to the given handler as an empty message. It sends 1 when reload returns true and 0 when
 * reload returns false or throws.
 */
package com.welrovan.windowsphone8.setting.view;

import android.os.Handler;

import com.welrovan.windowsphone8.cache.BitmapLoader;
import com.welrovan.windowsphone8.cache.DirectoryManager;

class RefreshThread extends Thread
{
	final ItemCellRefreshClickListener owner;
	final Handler handler;
	
	RefreshThread(ItemCellRefreshClickListener owner, Handler handler)
	{
		this.owner = owner;
		this.handler = handler;
	}
	
	public void run()
	{
		try
		{
			if (BitmapLoader.getInstance().reload(owner.page.context, DirectoryManager.getDatFile("contacts")))
			{
				handler.sendEmptyMessage(1);
			}
			else
			{
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e)
		{
			// Catching every exception means the handler receives a message on the failure path as
			// well, so it is not left waiting.
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}
}
