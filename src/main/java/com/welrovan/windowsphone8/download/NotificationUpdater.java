/*
 * Runnable that refreshes one download's notification from its DownloadRecord and reposts itself
 * on the Handler every second. While the status is 2 it shows progress in kilobytes; status 8
 * cancels the notification and stops. After two minutes at status 2, it cancels the notification
 * and has the owning store show a fresh one with a new updater, and this one stops.
 */
package com.welrovan.windowsphone8.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import com.welrovan.windowsphone8.R;

class NotificationUpdater implements Runnable {

	final DownloadRecordStore owner;
	final DownloadRecord record;
	final long startTime;
	final NotificationManager notificationManager;
	final int notificationId;
	final Context context;
	final Notification notification;
	final Handler handler;
	NotificationUpdater(DownloadRecordStore downloadRecordStore,
			DownloadRecord record_, long currentTimeMillis,
			NotificationManager notificationManager_, int notificationId_,
			Context context_, Notification notification_, Handler handler_) {
		super();
		
		owner = downloadRecordStore;
		record = record_;
		startTime = currentTimeMillis;
		notificationManager = notificationManager_;
		notificationId = notificationId_;
		context = context_;
		notification = notification_;
		handler = handler_;
	}

	@Override
	public void run() {
		// 计算出下载百分比
		if (record.getStatus() == 2
				&& System.currentTimeMillis() - startTime >= 2 * 60 * 1000) {
			notificationManager.cancel(notificationId);
			owner.showNotification(context, record);
		} else {
			if (record.getStatus() == 2) {
				// Sizes are in KiB so they fit an int progress bar. For example, a 5 MiB total
				// (5120) with 1 MiB done (1024) gives 20%. A total under 1024 bytes gives 0, and
				// the update is skipped.
				int mMax = (int) (record.getTotalSize() / 1024);
				int mProgress = (int) (record.getDownloadedSize() / 1024);
				if(mMax != 0){
					int percent = mProgress * 100 / mMax;

					notification.contentView.setProgressBar(R.id.progress,
							mMax, mProgress, false); // 进度
					notification.contentView.setTextViewText(
							R.id.text_title, record.getFileName());
					notification.contentView.setTextViewText(R.id.text1,
							percent + "%");
					if (context != null) {
						notificationManager.notify(notificationId,
								notification);
					}
				}
			} else if (record.getStatus() == 8) {
				// 下载完成， 把通知栏取消
				notificationManager.cancel(notificationId);
				return;
			}
			// Reached for each status except 8, including when the total is 0, so polling
			// continues until completion or the two-minute reset.
			handler.postDelayed(this, 1000);
		}
		
	}

}
