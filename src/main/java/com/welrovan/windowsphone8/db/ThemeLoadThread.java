/*
 * Runs a theme load on a background thread. Local themes go through loadThemeFile by label, and
 * plugin themes through readThemeData on a stream fetched beforehand. The thread then shows the
 * result toast and passes the code to the optional callback.
 */
package com.welrovan.windowsphone8.db;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

class ThemeLoadThread extends Thread{
	
	final AppEntry theme;

	final Context context;

	final DataInputStream stream;

	final ProgressCallback callback;
	
	final DeskItemWriter owner;

	ThemeLoadThread(DeskItemWriter owner, AppEntry theme, Context context,
			DataInputStream stream, ProgressCallback callback) {
		super();
		this.owner = owner;
		this.theme = theme;
		this.context = context;
		this.stream = stream;
		this.callback = callback;
	}

	@Override
	public void run() {
		int result = 0;
		if (theme.isDefault()) {
			result = owner.loadThemeFile(context, theme.label);
		} else if (stream == null) {
			result = -3;
		} else {
			try {
				// -1 disables the size check. An I/O or memory failure leaves result at 0, and the
				// stream is always closed.
				result = owner.readThemeData(context, stream, -1);
			} catch (IOException e) {
				// 文件有问题
			} catch (OutOfMemoryError e) {
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		// The toast runs on this worker thread, not the UI thread.
		DeskItemWriter.showResultMessage(context, result);
		if (callback != null) {
			callback.onProgress(result);
		}
	}
}
