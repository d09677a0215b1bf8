/*
 * Last step of a wallpaper apply task: closes its progress dialog, then saves the cell count for
 * the task's position.
 */
package com.welrovan.windowsphone8.setting;

class DismissProgressRunnable implements Runnable
{
	final ApplyWallpaperThread task;
	
	DismissProgressRunnable(ApplyWallpaperThread task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.progressDialog.dismiss();
		task.settingAct.saveCellCount(task.position);
	}
}
