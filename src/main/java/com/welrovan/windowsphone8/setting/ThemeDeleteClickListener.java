/*
 * Deletes the theme shown on the detail screen, then finishes that screen in every case. When
 * localTheme.isDefault() is true, the theme file named by its label is deleted and its download
 * task is removed. Otherwise the package behind the theme's resolveInfo goes to the system
 * uninstall screen.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.download.DownloadTaskManager;

import java.io.File;

class ThemeDeleteClickListener implements OnClickListener {
	final ThemeDetailAct detailAct;

	ThemeDeleteClickListener(ThemeDetailAct detailAct){
		this.detailAct=detailAct;
	}

	@Override
	public void onClick(View v) {
		if (detailAct.localTheme.isDefault()) {
			File file = new File(DeskItemWriter.getThemeFilePath(detailAct.localTheme.label));
			// The success toast shows only when the file was actually removed; a failed delete
			// shows nothing.
			if (file.delete()) {
				ToastUtils.show(v.getContext(), R.string.delete_succeed);
			}
			
			// The download task for the label plus ".anall" in the theme directory is removed
			// whether or not the file delete succeeded.
			DownloadTaskManager manager = DownloadTaskManager.getInstance(detailAct);
			manager.removeTask(DeskItemWriter.getThemeDir(), detailAct.localTheme.label + ".anall");
		} else {
			// Theme installed as an app package: ask the system to uninstall it
			Uri uri = Uri.parse("package:" + detailAct.localTheme.resolveInfo.activityInfo.packageName);
			Intent intent = new Intent(Intent.ACTION_DELETE, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			detailAct.startActivityForResult(intent, 1);
		}
		
		detailAct.finish();
	}
}
