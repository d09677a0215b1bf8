/*
 * Singleton that coordinates app downloads. It keeps a static list of active DownloadTasks and a
 * ten-thread pool handed to each task it builds. startDownload asks before overwriting a finished
 * file that is still on disk. addTask replaces any listed task with the same URL, can reload the
 * task's record from DownloadDao, and then starts it. stopTask, removeTask, deleteDownload and
 * resumeDownload find tasks by id, path or URL, and the removal paths also delete the matching
 * DownloadDao rows.
 */
package com.welrovan.windowsphone8.download;

import android.content.Context;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.db.DownloadDao;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTaskManager {

	/**
	 * 静态方法中使用
	 */
	private static Context context;

	/**
	 * 当前活动的任务列表
	 */
	private static List<DownloadTask> tasks = new ArrayList<DownloadTask>();
	
	private ExecutorService executor;
	
	/**
	 * 默认存储路径
	 */
	private static String saveDir = DirectoryManager.downloadDir + "app" + File.separator;

	private static DownloadTaskManager manager;

	/**
	 * This class using the Singleton mode to init
	 * 
	 * @param ctx
	 */
	private DownloadTaskManager(Context ctx) {
		super();
		if(executor == null){
			executor = Executors.newFixedThreadPool(10);
		}
	}

	/**
	 * Every call overwrites the static context, even when the manager already exists, so dialogs
	 * and toasts use the most recent caller's Context.
	 */
	public static DownloadTaskManager getInstance(Context ctx) {
		context = ctx;
		if (manager == null)
			manager = new DownloadTaskManager(ctx);
		return manager;
	}

	/**
	 * Removing inside the for-each is followed at once by break, so the iterator is never advanced
	 * after the list changes.
	 */
	void addTask(DownloadTask task, String name, boolean isReDown) {
		for (DownloadTask oldTask : tasks) {
			if (oldTask.getFileSeed().getUrl().equals(
					task.getFileSeed().getUrl())) {
				tasks.remove(oldTask);
				break;
			}
		}

		// The reloaded record is the DAO row for this URL, which startDownload or
		// OverwriteClickListener has just reset.
		if (isReDown)
			task.setFileSeed(DownloadDao.getInstance().getTaskByUrl(
					task.getFileSeed().getUrl()));

		tasks.add(task);

		task.start2();
	}


	/**
	 * get current task status according to url
	 * @param url http url
	 * @return task's status
	 */
	public int getTaskStatus(String url) {
		// 1 is returned when no listed task has this URL.
		int result = 1;

		for (DownloadTask task : tasks) {
			if (task.getFileSeed().getUrl().equals(url)) {
				result = task.getFileSeed().getStatus();
				break;
			}
		}
		return result;
	}

	/**
	 * stop download task.
	 * @param dr DownloadRecord
	 */
	public void stopTask(DownloadRecord dr) {
		// The record is looked up again in DownloadDao by id, and the first listed task with that
		// id is paused.
		if (dr != null) {
			DownloadRecord temp = DownloadDao.getInstance().getTaskById(
					dr.getId());
			for (DownloadTask task : tasks) {
				if (task.getFileSeed().getId() == temp.getId()) {
					task.pause();
					break;
				}

			}
		}
	}

	/**
	 * remove task
	 * @param filePath file's directory
	 * @param fileName file name
	 */
	public void removeTask(String filePath, String fileName) {
		// filePath must end with a separator, because the path is built the same way as
		// getFullPath. The DAO row is deleted even when no task matches.
		String path = filePath + fileName;
		for (DownloadTask task : tasks) {
			if (task.getFileSeed().getFullPath().equals(path)) {
				tasks.remove(task);
				break;
			}
		}
		DownloadDao.getInstance().deleteTaskByPath(filePath, fileName);
	}

	public void startDownload(String url, String packageName, String directory) {

		// The file is named after the package with an .anall suffix and saved in the given
		// directory.
		DownloadTask task = new DownloadTask(context, url,
				packageName + ".anall",
				directory, "1", packageName, "1", "", executor);
		boolean isReDown = false;
		// Only a record with status 8 is handled here. If its file still exists, the user is asked
		// before it is overwritten; if the file is gone, the DAO row is reset and the task
		// restarts with isReDown.
		DownloadRecord oldRecord = task.getFileSeed();
		if (oldRecord != null) {
			if (oldRecord.getStatus() == 8) {
				int id = oldRecord.getId();
				File file = new File(oldRecord.getFullPath());

				if (file != null && file.exists()) {
					String msg = context.getString(R.string.file_exist);
					new ThemedInputDialog(context)
							.setTitleText(
									context.getString(R.string.warning))
							.setMessage(msg)
							.setPositiveButton(
									context.getString(R.string.ok),
									new OverwriteClickListener(this, id, file, task, packageName))
							.setNegativeButton(
									context.getString(R.string.cancel),
									new CancelClickListener(this)).show();
					// The overwrite button calls addTask itself, so returning here avoids a second
					// start.
					return;
				} else {
					isReDown = true;
					DownloadDao.getInstance().resetTask(oldRecord.getId());
				}
			}
		}
		addTask(task, packageName, isReDown);
	}

	/**
	 * Pauses first, then drops the task from the list, deletes the DAO row and the file, and shows
	 * the success toast whether or not a file existed.
	 */
	public void deleteDownload(DownloadRecord record) {
		stopTask(record);
		for (DownloadTask task : tasks) {
			if (task.getFileSeed().getUrl().equals(record.getUrl())) {
				tasks.remove(task);
				break;
			}
		}

		DownloadDao.getInstance().deleteTaskById(record.getId());

		File file = new File(record.getFullPath());
		if (file.exists()) {
			file.delete();
		}
		ToastUtils.show(context, context.getString(R.string.delete_succeed));
	}

	/**
	 * Saves into the default saveDir rather than the record's own directory, and does not reload
	 * the record from the DAO.
	 */
	public void resumeDownload(DownloadRecord record) {
		DownloadTask task = new DownloadTask(context, record.getUrl(),
				record.getFileName(), saveDir, record.getPackageName(),
				record.getTitle(), record.getVersion(), record.getChecksum(),
				executor);
		addTask(task, record.getFileName(), false);
	}
}
