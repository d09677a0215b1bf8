package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.download.DownloadTaskManager;

import java.io.File;

/**
 * Deletes the local copy of the theme: the downloaded file with its download task, or the
 * installed theme package; then closes the detail screen.
 */
class DeleteClickListener implements View.OnClickListener {
	final ThemeDetailPanel page;

	DeleteClickListener(ThemeDetailPanel page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.activity.localTheme == null) {
			return;
		}
		if (page.activity.localTheme.isDefault()) {
			String name = page.activity.localTheme.label;
			new File(DeskItemWriter.getThemeFilePath(name)).delete();
			DownloadTaskManager.getInstance(page.activity).removeTask(DeskItemWriter.getThemeDir(),
					name + ".anall");
		} else {
			Uri uri = Uri.parse("package:" + page.activity.localTheme.resolveInfo.activityInfo.packageName);
			Intent intent = new Intent(Intent.ACTION_DELETE, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			page.activity.startActivity(intent);
		}
		page.activity.finish();
	}
}
