package com.welrovan.windowsphone8.setting;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.db.DeskItemWriter;

/**
 * Writes the chosen bitmap to a new file off the UI thread, then hands the UI work back to the UI
 * thread.
 */
class ApplyWallpaperThread extends Thread
{
	final SettingDeskItemsAct settingAct;
	final Bitmap bitmap;
	final ProgressDialog progressDialog;
	final int position;
	
	ApplyWallpaperThread(SettingDeskItemsAct act, Bitmap bitmap, ProgressDialog progressDialog, int position)
	{
		this.settingAct = act;
		this.bitmap = bitmap;
		this.progressDialog = progressDialog;
		this.position = position;
	}
	
	@Override
	public void run()
	{
		final DeskItemWriter writer = new DeskItemWriter();
		// A freshly created file name, so each run writes its own file.
		final String path = DeskItemWriter.getThemeFilePath(BitmapUtils.createFileName());
		final int ret = writer.saveTheme(settingAct, path, bitmap);
		DeskItemWriter.showResultMessage(settingAct, ret);
		// The dialog and the desk image may only be touched on the UI thread, so they are posted
		// through handler.
		settingAct.handler.post(new DismissProgressRunnable(this));
	}
}
