/*
 * Background thread that saves the theme with its cover bitmap to a freshly named theme file path.
 * It then posts ThumbnailSaveDoneRunnable to rootView, so the download starts on the UI thread.
 */
package com.welrovan.windowsphone8.setting;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.db.DeskItemWriter;

class ThumbnailSaveThread extends Thread {
	final ThemeDetailAct detailAct;
	final Bitmap cover;
	final ProgressDialog dialog;
	ThumbnailSaveThread(ThemeDetailAct detailAct, Bitmap cover, ProgressDialog dialogs){
		this.detailAct=detailAct;
		this.cover=cover;
		this.dialog=dialogs;
	}


	@Override
	public void run() {
		String filePath = DeskItemWriter.getThemeFilePath(BitmapUtils.createFileName());

		// saveTheme runs off the UI thread, and the download is posted only after it returns.
		detailAct.themeLoader.saveTheme(detailAct, filePath, cover);
		detailAct.rootView.post(new ThumbnailSaveDoneRunnable(ThumbnailSaveThread.this));
	}
}
