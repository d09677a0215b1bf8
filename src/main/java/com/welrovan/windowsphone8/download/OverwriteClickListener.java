/*
 * On the overwrite button, resets the DAO task row and deletes the existing file, then starts the
 * task through addTask with isReDown so it reloads the reset record.
 */
package com.welrovan.windowsphone8.download;

import android.view.View;

import com.welrovan.windowsphone8.db.DownloadDao;

import java.io.File;

class OverwriteClickListener implements View.OnClickListener {

	final DownloadTaskManager manager;
	final int id;
	final File file;
	final DownloadTask task;
	final String name;
	OverwriteClickListener(DownloadTaskManager mgr, int id_, File f, DownloadTask dt,
			String packageName){
		super();
		manager = mgr;
		id = id_;
		file = f;
		task = dt;
		name = packageName;
	}
	@Override
	public void onClick(View arg0) {
		DownloadDao.getInstance().resetTask(id);
		file.delete();
		manager.addTask(task, name, true);
	}
}
