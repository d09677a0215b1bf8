/*
 * Runs on the UI thread after the thumbnail save and starts the theme download with the save
 * thread's progress dialog.
 */
package com.welrovan.windowsphone8.setting;

class ThumbnailSaveDoneRunnable implements Runnable {
	final ThumbnailSaveThread saveThread;

	ThumbnailSaveDoneRunnable (ThumbnailSaveThread saveThread){
		this.saveThread=saveThread;
	}

	@Override
	public void run() {
		saveThread.detailAct.startDownload(saveThread.dialog);
	}
}
