/*
 * Worker that fetches one segment of a DownloadTask into a part file. Each read of up to 4096
 * bytes is written at the current position and added to DownloadDao and to the task's shared byte
 * count. The loop runs while reads return data and the task status stays 2, and stops once the
 * segment reaches its limit. Afterwards, under the task's lock when there is one, a finished part
 * is marked completed, and once the task's total reaches its size, resumeDownload and a state
 * broadcast are called.
 */
package com.welrovan.windowsphone8.download;

import com.welrovan.windowsphone8.db.DownloadDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;

/**
 * Downloads one byte range of a task into its own part file. The state field must be set
 * before start(), because run() reads it first.
 */
class DownloadThread extends Thread {
	final DownloadTask task;
	public DownloadProgress state;

	public DownloadThread(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		long threadLimit, offset, position;
		threadLimit = state.getEndOffset();
		offset = state.getOffset();
		position = state.getPosition();

		String savePath = state.getDirectory() + state.getFileName();
		File targetFile = new File(savePath);

		// A missing part file is created empty and this part's stored progress is reset; if
		// creation fails, the thread ends without any further cleanup.
		if (!targetFile.exists()) {
			try {
				targetFile.createNewFile();
				DownloadDao.getInstance().resetPartProgress(
						task.fileSeed.getId(), state.getTaskId());
			} catch (IOException e) {
				return;
			}
		}

		// Resume point: with offset 5000 and position 1000, the request starts at byte 6000, while
		// writing continues at position 1000 of the part file.
		if (state.getPosition() > 0) {
			offset = state.getOffset() + state.getPosition();
		}

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(targetFile, "rwd");
		} catch (FileNotFoundException e1) {
			return;
		}

		InputStream inputStream = null;
		HttpURLConnection connection = null;

		try {
			// An interrupt before the request is caught here, and the thread then ends through the
			// normal cleanup.
			sleep(10);

			connection = DownloadTask.openTaskConnection(task, offset,
					threadLimit);
			// Status 16 is set on the whole task, not just this segment.
			if (connection == null) {
				// 无网络
				task.fileSeed.setStatus(16);
				return;
			}
			connection.connect();

			// Any other response code skips the loop, so the part is marked complete only if
			// position already equals limit.
			if (connection.getResponseCode() == 206
					|| connection.getResponseCode() == 200) {
				inputStream = connection.getInputStream();
				byte[] buffer = new byte[4096];
				int length;

				// 状态 2：下载中
				task.fileSeed.setStatus(2);

				while (true) {
					length = inputStream.read(buffer);

					// A status other than 2, such as after a pause, stops writing at the next
					// read.
					if (length != -1
							&& task.fileSeed.getStatus() == 2) {
						if (task.lock != null)
							task.lock.lock();
						try {
							raf.seek(position);
							raf.write(buffer, 0, length);

							position += length;

							DownloadDao.getInstance().addLoadedSize(
									task.fileSeed.getId(), state.getTaskId(),
									length);
							// The byte count is shared by all of the task's threads and is changed
							// under the lock when there is one.
							task.downloadedBytes += length;
							offset += length;

							// 本段未写完则继续读取
							if (position != state.getLimit()) {
								continue;
							}
						} catch (Exception e) {
							// If a write or database update fails, this part stops and its
							// stored progress is kept for a later attempt.
							return;
						} finally {
							if (task.lock != null)
								task.lock.unlock();
						}
					}

					// Reached when the stream ends, the status changes, or the segment reaches its
					// limit.
					raf.close();
					break;
				}
			}

			if (task.lock != null) {
				task.lock.lock();
			}
			try {
				if (position == state.getLimit()) {
					DownloadDao.getInstance().markPartCompleted(state.getTaskId());
				}
				// Clamps the shared count so the equality check below can match; for example, 10
				// 500 counted against a total of 10 000 becomes 10 000.
				if (task.downloadedBytes > task.fileSeed.getTotalSize()) {
					task.downloadedBytes = task.fileSeed.getTotalSize();
				}
				// The completion check runs in each thread that gets this far, under the same
				// lock.
				if (task.downloadedBytes == task.fileSeed.getTotalSize()) {
					task.resumeDownload();
					task.sendStateBroadcast();
				}
			} catch (Exception e) {
			} finally {
				if (task.lock != null) {
					task.lock.unlock();
				}
			}
			if (inputStream != null) {
				inputStream.close();
			}

		} catch (UnknownHostException uhe) {
			uhe.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} catch (InterruptedException e) {
			// 正常下载中断
		} finally {
			// Runs on every exit once the part file is open, so a finished, failed or interrupted
			// thread leaves task.threads.
			task.threads.remove(this);
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
			try {
				raf.close();
			} catch (IOException e) {
			}
		}
	}
}
