package com.welrovan.windowsphone8.download;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import z.hol.net.download.model.DownloadItem;

/**
 * Two lists, downloading and waiting. It is not thread-safe, and the getters return the live
 * lists, so changes made by callers alter the queue.
 */
public class DownloadQueue {
	private LinkedList<DownloadItem> downloading = new LinkedList<DownloadItem>();

	private LinkedList<DownloadItem> waiting = new LinkedList<DownloadItem>();

	/**
	 * 此时正在下载的任务
	 * 
	 * @return
	 */
	public <T extends DownloadItem> List<T> getDownloading() {
		return (List<T>) downloading;
	}

	/**
	 * Moves a finished task out of the downloading list into the waiting (downloaded) list.
	 * 
	 * @param downloadId
	 */
	public void moveToWaiting(long downloadId) {
		DownloadItem removeTask = null;
		Iterator<DownloadItem> it = downloading.iterator();
		while (it.hasNext()) {
			DownloadItem task = it.next();
			if (task.getId() == downloadId) {
				removeTask = task;
				break;
			}
		}
		if (removeTask != null) {
			downloading.remove(removeTask);
			// A finished item goes to the front of the waiting (downloaded) list.
			waiting.addFirst(removeTask);
		}
	}

	/**
	 * 加到等待下载队列中
	 * 
	 * @param task
	 */
	public void addWaiting(DownloadItem task) {
		this.waiting.add(task);
	}

	/**
	 * 此时正在等待的任务
	 * 
	 * @return
	 */
	public List<DownloadItem> getWaiting() {
		return waiting;
	}

	/**
	 * 从下载中或者等待下载队列中移出相应任务，表明该任务完成或者完全终止
	 * 
	 * @param downloadId
	 */
	public void removeById(long downloadId) {
		// The waiting list is searched first, and only the first match is removed.
		DownloadItem removeTask = null;
		Iterator<DownloadItem> it = waiting.iterator();
		while (it.hasNext()) {
			DownloadItem task = it.next();
			if (task.getId() == downloadId) {
				removeTask = task;
				break;
			}
		}
		if (removeTask != null) {
			// it.remove() drops the element last returned by next(), which is the match because
			// the loop broke right after finding it.
			it.remove();
			return;
		}

		it = downloading.iterator();
		while (it.hasNext()) {
			DownloadItem task = it.next();
			if (task.getId() == downloadId) {
				removeTask = task;
				break;
			}
		}

		if (removeTask != null) {
			it.remove();
		}
	}

	/**
	 * 加到下载列表中
	 * 
	 * @param task
	 */
	public void addDownloading(DownloadItem task) {
		this.downloading.add(task);
	}

	/**
	 * 加到下载列表最前面
	 * 
	 * @param task
	 */
	public void insertDownloadingFirst(DownloadItem task) {
		this.downloading.addFirst(task);
	}
}
