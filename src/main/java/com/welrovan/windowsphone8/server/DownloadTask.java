/*
 * Downloads a DownloadRecord's URL into its file, resuming from the bytes already on disk. The
 * constructor executes the task at once, and doInBackground calls download. download sizes the
 * existing file via initFile, opens a ranged connection via openConnection2, and streams the body
 * through copyStream while updating the shared record. Each status change is announced by
 * broadcastStatus. A SocketException leads into waitForNetwork, which polls connectivity and calls
 * download again.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;

import com.app.common.device.DeviceInfo;
import com.app.common.net.HttpStreamResponse;
import com.app.common.util.Logger;
import com.welrovan.windowsphone8.download.DownloadRecord;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {

	private Context context;
	private DownloadRecord seed;
	private final int bufferSize = 4096;
	private HttpStreamResponse httpHelper = new HttpStreamResponse();

	public DownloadTask(Context context, DownloadRecord seed) {
		this.context = context;
		this.seed = seed;
		execute();
	}

	private HttpURLConnection openConnection2(long position) {
		httpHelper.checkNetwork(context);
		HttpURLConnection connection = null;
		// Without network the record gets status 16, progress value 1 is published and null is
		// returned; download then sets 16 again and returns.
		if (!httpHelper.networkAvailable) {
			httpHelper.setFailed(true);
			httpHelper.setMessage("没有网络");
			publishProgress(new Integer[]{1});
			seed.setStatus(16);
			broadcastStatus();
			return null;
		}

		try {
			if (httpHelper.needsProxy())
				connection = (HttpURLConnection) new URL(seed.getUrl()).openConnection(new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress("10.0.0.172", 80)));
			else
				connection = (HttpURLConnection) new URL(seed.getUrl()).openConnection();
		} catch (Exception e) {
			// If opening fails, connection is still null here, so download treats it the same as
			// no network.
			return connection;
		}
		connection.setConnectTimeout(20 * 1000);
		connection.setReadTimeout(20 * 1000);
		// Requests from the current file length on; a file holding 1000 bytes asks for
		// bytes=1000-.
		connection.setRequestProperty("Range", "bytes=" + position + "-");
		return connection;
	}

	private void waitForNetwork() {
		httpHelper.checkNetwork(context);
		
		// Polls only when a failure left status 16: up to 10 checks 10 seconds apart. On reconnect
		// it sets status 2 and restarts download on this same thread.
		if (seed.getStatus() == 16 && !httpHelper.networkAvailable) {
			for (int i = 0; i < 10; i++) {
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
				}
				httpHelper.checkNetwork(context);
				if (httpHelper.networkAvailable) {
					seed.setStatus(2);
					broadcastStatus();
					download();
					return;
				}
			}
		}
	}

	private void broadcastStatus() {
		Intent notifyIntent = new Intent("download_broadcast_action");
		// Receivers get the whole record, status and sizes included, under the FileSeed extra.
		notifyIntent.putExtra("FileSeed", seed);
		context.sendBroadcast(notifyIntent);
	}

	@Override
	protected Integer doInBackground(String... params) {
		return startDownload(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onResult(result);
	}

	protected void onResult(Integer result) {

	}
	
	protected Integer startDownload(String... params) {
		download();
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		onProgress(progress);
	}

	protected void onProgress(Integer... progress) {

	}

	public void initFile() {

		File file = new File(seed.getFullPath());
		// A directory at the target path is deleted so that a file can be created there.
		if (file.isDirectory()) {
			file.delete();
		}

		if (!file.isFile()) {
			File dir = file.getParentFile();
			dir.mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				Logger.error("downloadTask initFile error, msg :" + seed.getFullPath(), e);
			}
		}
		// The file's length becomes the resume offset; if the file still can't be created, the
		// download starts from 0.
		if (file.isFile()) {
			seed.setDownloadedSize(file.length());
		} else {
			seed.setDownloadedSize(0L);
		}
	}

	public void copyStream(FileOutputStream fos, InputStream in) throws IOException {
		byte[] buf = new byte[bufferSize];
		int index = 0;
		long progress = 0;
		progress = seed.getDownloadedSize();
		seed.setStatus(2);
		broadcastStatus();
		// The loop also stops when something else moves the record's status off 2, which leaves
		// the rest of the body unread.
		while ((index = in.read(buf)) != -1 && seed.getStatus() == 2) {
			fos.write(buf, 0, index);
			fos.flush();
			progress += index;
			seed.setDownloadedSize(progress);
		}
		fos.flush();
	}

	public void download() {
		InputStream in = null;
		FileOutputStream fos = null;
		initFile();
		long downloadted = seed.getDownloadedSize();
		HttpURLConnection connection = null;
		try {
			connection = openConnection2(downloadted);
			if (connection == null) {
				seed.setStatus(16);
				broadcastStatus();
				return;
			}
			connection.connect();
			// A 416 with no content after a partial file means the file already holds everything,
			// so the download is marked status 8 with the total set to the file length.
			if (downloadted > 0 && connection.getResponseCode() == 416
					&& connection.getContentLength() == 0) {
				seed.setTotalSize(downloadted);
				seed.setStatus(8);
				broadcastStatus();
				return;
			}

			if (connection.getResponseCode() != 206
					&& connection.getResponseCode() != 200) {
				throw new Exception();
			}
			// A 200 means the server sent the whole body rather than a range, so the offset resets
			// and the file is opened to overwrite instead of append.
			if (connection.getResponseCode() == 200 && downloadted > 0) {
				downloadted = 0;
				seed.setDownloadedSize(0L);
			}
			// Total is offset plus remaining length; 1000 bytes on disk and a 206 carrying 500
			// gives 1500.
			seed.setTotalSize(downloadted + connection.getContentLength());
			in = connection.getInputStream();
			// Files in the app data directory are opened through openFileOutput by bare name, and
			// others by full path.
			if (DeviceInfo.getDataDir().equals(seed.getDirectory())) {
				fos = context.openFileOutput(seed.getFileName(), downloadted > 0 ? Context.MODE_APPEND : Context.MODE_PRIVATE);
			} else {
				fos = new FileOutputStream(seed.getFullPath(), downloadted > 0);
			}
			copyStream(fos, in);
			// Status 8 is set only if copying wasn't interrupted and the size reached the total;
			// otherwise status 16 is set.
			if (seed.getStatus() == 2 && seed.getDownloadedSize() >= seed.getTotalSize()) {
				seed.setStatus(8);
				broadcastStatus();
			} else {
				seed.setStatus(16);
				broadcastStatus();
			}
		} catch (SocketException e) {
			seed.setStatus(16);
			broadcastStatus();
			waitForNetwork();
		} catch (Exception e) {
			e.printStackTrace();
			seed.setStatus(32);
			broadcastStatus();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Logger.debug("downloadTask initload error,msg " + e.toString());
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logger.debug("downloadTask initload error,msg " + e.toString());
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
