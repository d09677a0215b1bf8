/*
 * Lazily created singleton that holds DownloadRecords keyed by URL, loaded on creation from a
 * serialized download.dat file in DirectoryManager's download directory. createRecord builds or
 * reuses a record for a LaunchItem. addRecord registers it, creates a DownloadTask for it and can
 * show a progress notification that NotificationUpdater keeps refreshing on a Handler.
 * checkDownloadState compares the record with the file on disk and, when that is not conclusive,
 * probes the server with a ranged request to classify it.
 */
package com.welrovan.windowsphone8.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.app.common.net.HttpStreamResponse;
import com.app.common.util.SerializeUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.server.DownloadTask;
import com.welrovan.windowsphone8.setting.model.Entity;
import com.welrovan.windowsphone8.setting.model.LaunchItem;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理所有下载任务
 * 
 */
public class DownloadRecordStore {

	private static DownloadRecordStore instance = null;
	private static final String downloadFile = DirectoryManager.downloadDir
			+ "download.dat";

	/**
	 * Keyed by URL. createRecord looks up LaunchItem.getKey(), which it also uses as the URL, so
	 * both lookups hit the same entry.
	 */
	private Map<String, DownloadRecord> downloads = null;

	private DownloadRecordStore() {

		loadRecords();
	}

	public static DownloadRecordStore getInstance() {
		if (instance == null) {
			instance = new DownloadRecordStore();
		}
		return instance;
	}
	
	/**
	 * Returns null when HttpStreamResponse finds no network or when opening the URL throws.
	 * Otherwise it returns an unconnected connection with a 5 second connect timeout.
	 */
	private HttpURLConnection createConnection(String url,long offset) {

		HttpStreamResponse helper = new HttpStreamResponse();
		helper.checkNetwork(AnallApp.getInstance());
		if (!helper.networkAvailable) {
			helper.setFailed(true);
			helper.setMessage("没有网络");
			return null;
		}

		HttpURLConnection connection = null;
		try {
			// When HttpStreamResponse reports that a proxy is needed, the request goes through a
			// fixed HTTP proxy address.
			if (helper.needsProxy()) {
				connection = (HttpURLConnection) new URL(url).openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80)));
			} else {
				connection = (HttpURLConnection) new URL(url).openConnection();
			}
		} catch (Exception e) {
			return null;
		}
		connection.setConnectTimeout(5000);
		// The open-ended range asks for everything from offset onward. A server answers 206 with
		// the rest, 200 with the whole file when it ignores ranges, or 416 when offset is at or
		// past the end.
		connection.setRequestProperty("Range", "bytes=" + offset + "-");
		
		return connection;
	}

	@SuppressWarnings("unchecked")
	private synchronized void loadRecords() {
		// If reading yields null, an empty map is used instead, so later lookups never meet a null
		// map.
		downloads = (Map<String, DownloadRecord>) SerializeUtils
				.readObject(downloadFile);
		if (downloads == null) {
			downloads = new HashMap<String, DownloadRecord>();
		}
	}

	/**
	 * Only a LaunchItem source gets a record; any other Entity, or an exception while building,
	 * gives null. A record already stored under the item's key is returned as it is, so resType
	 * does not change its directory.
	 */
	public DownloadRecord createRecord(Entity src, int resType) {
		if (src instanceof LaunchItem) {
			String url = "";
			LaunchItem item = (LaunchItem) src;
			if (downloads.containsKey(item.getKey())) {
				DownloadRecord exist = (DownloadRecord) downloads.get(item
						.getKey());
				if (exist != null) {
					return exist;
				}
			}

			try {
				url = item.getKey();
				String fileName = url.substring(url.lastIndexOf(File.separator) + 1);
				String directory = ThemeFiles.getDownloadPath(resType);
				DownloadRecord record = new DownloadRecord();
				record.setUrl(url);
				record.setFileName(fileName);
				record.setDirectory(directory);
				record.setSource(item);
				// The new record is not stored in the map; only addRecord stores records.
				return record;
			} catch (Exception ife) {
				ife.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 更新通知栏的进度，2分钟后如果下载还未结束，则重新创建通知
	 * 
	 * @param record
	 */
	public void showNotification(final Context context,
			final DownloadRecord record) {
		if (context == null)
			return;
		final NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Needs a non-null file name. Records with the same name hash to one id and so replace
		// each other's notification.
		final int notificationId = record.getFileName().hashCode();

		final Notification notification = new Notification(
				R.drawable.down_state_ing, context.getString(R.string.download),
				System.currentTimeMillis());
		notification.icon = R.drawable.down_state_ing;
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.down_notify);
		notification.contentView.setProgressBar(R.id.progress, 100, 0, false); // 进度

		notification.contentView.setTextViewText(R.id.text_title,
				record.getFileName());
		notification.contentView.setTextViewText(R.id.text1, "0%");

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent i = new Intent();
		// Every notification uses request code 100 with FLAG_UPDATE_CURRENT, so all of them share
		// one PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 100,
				i, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		notificationManager.notify(notificationId, notification);

		final long startTime = System.currentTimeMillis();
		// A Handler created here binds to the calling thread's Looper, so this method must run on
		// a thread that has one. The updater first runs after 100 ms and then reposts itself.
		final Handler handler = new Handler();
		NotificationUpdater updater = new NotificationUpdater(this, record,
				startTime, notificationManager, notificationId, context,
				notification, handler);
		handler.removeCallbacks(updater);
		handler.postDelayed(updater, 100);
	}

	/**
	 * 加入下载任务
	 * 
	 * @param record
	 */
	public void addRecord(Context context, DownloadRecord record, boolean showNotification) {
		// An existing entry for the same URL is kept in the map, but the passed record is still
		// the one given to the new DownloadTask and the notification.
		if (!downloads.containsKey(record.getUrl())) {
			downloads.put(record.getUrl(), record);
		}
		new DownloadTask(context, record);
		if (showNotification) {
			showNotification(context, record);
		}
	}

	/**
	 * 检查当前资源下载状态
	 * 
	 * @return -1、0、1、2 或 3
	 */
	public int checkDownloadState(Entity src, int resType) {
		// Returns -1 when no record can be built and 0 when the file is missing. It returns 3 for
		// status 8 with a file of exactly the total size, 1 for status 2 with a shorter file, and
		// 2 for status 32 or 16. Any other case falls through to the server probe.
		DownloadRecord record = createRecord(src, resType);
		if (record == null) {
			return -1;
		}

		File file = new File(record.getFullPath());
		if (!file.exists() || !file.isFile()) {
			return 0;
		}

		if (record.getStatus() == 8
				&& file.length() == record.getTotalSize()) {
			return 3;
		}

		if (record.getStatus() == 2
				&& file.length() < record.getTotalSize()) {
			return 1;
		}

		if (record.getStatus() == 32
				|| record.getStatus() == 16) {
			return 2;
		}

		// A zero-length file skips the probe and gives 0.
		if (file.exists() && file.isFile() && file.length() > 0){
			HttpURLConnection connection = createConnection(record.getUrl(), file.length());
			if (connection != null) {
				try {
					connection.connect();
					// A 416 with an empty body means the server has no bytes past the local
					// length, so the file is taken as complete at its current size.
					if (connection.getResponseCode() == 416) {
						if (connection.getContentLength() == 0) {
							record.setTotalSize(file.length());
							record.setStatus(8);
							return 3;
						}
					}
					if (connection.getResponseCode() == 206
							|| connection.getResponseCode() == 200) {
						// For example, 3000 bytes on disk plus a Content-Length of 2000 give a
						// total of 5000. A 200 answer is the whole file.
						record.setTotalSize(connection.getResponseCode() == 200 ? connection.getContentLength()
								: file.length() + connection.getContentLength());
						// This result shares code 2 with the status 32 and 16 check above.
						record.setStatus(16);
						return 2;
					}
				} catch (Exception e) {
					// Any exception during the probe also takes the local file as complete at its
					// current length.
					record.setTotalSize(file.length());
					record.setStatus(8);
					return 3;
				} finally {
					connection.disconnect();
				}

			}
		}
		// Also reached when createConnection gives null or the server answers another code, such
		// as 416 with a non-empty body.
		return 0;
	}
}
