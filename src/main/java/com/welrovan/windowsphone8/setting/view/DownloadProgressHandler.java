package com.welrovan.windowsphone8.setting.view;

import android.os.Handler;
import android.os.Message;

/**
 * Polls the theme download: message 100 refreshes the progress, which posts the next poll.
 */
class DownloadProgressHandler extends Handler {
	final ThemeDetailPanel page;

	DownloadProgressHandler(ThemeDetailPanel page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			page.refreshDownloadProgress();
			page.ensureResolver(page.activity.themeItem);
			page.refreshMenuButtons();
			page.refreshMenu();
		}
	}
}
