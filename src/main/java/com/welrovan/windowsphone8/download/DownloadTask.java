/*
 * Downloads one URL as five byte-range parts that run on a shared ExecutorService and can resume,
 * with progress stored through DownloadDao. The constructor finds or inserts the task record by
 * URL. start2 launches a DownloadRunnable, which sizes the file, calls createParts and then
 * startDownload to submit a DownloadThread per unfinished part. resumeDownload joins the part
 * files into the final file and marks the task finished. Each state change goes out through
 * sendStateBroadcast.
 */
package com.welrovan.windowsphone8.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.app.common.device.DeviceInfo;
import com.app.common.net.HttpStreamResponse;
import com.app.common.util.NumberParser;
import com.app.download.bean.DownloadInfo;
import com.welrovan.windowsphone8.db.DownloadDao;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 文件多线程下载 分割文件下载 可断点续传
 */
public class DownloadTask {

	/* 下载任务记录，状态值：2 下载中，8 完成，16 暂停，32 错误 */
	DownloadRecord fileSeed;

	/* 文件下载地址 */
    String url;
	
	/* 下载记录列表 */
	List<DownloadProgress> fileParts;

	/* 上下文对象 */
	private Context context;

	/* 用于分片下载的线程对象数组 */
	List<DownloadThread> threads;

	/* 线程池对象 */
	private ExecutorService executor;

	/* 文件存储路径 */
	private String savePath;

	/* 请求链接类 */
	private HttpStreamResponse httpHelper;

	/* 已下载的字节数量 */
	volatile long downloadedBytes;

	/* 锁对象 */
	final Lock lock;

	/**
	 * A fresh paused record with zero sizes is inserted when none is found by URL, its id is 0, or
	 * its status is the error value 32; fileSeed is then reloaded by URL either way.
	 */
	public DownloadTask(Context context, String url, String fileName,
			String savePath,String packageName,String title,String version,String checksum, ExecutorService executor) {
		this.url = url;
		this.savePath = savePath;
		this.executor = executor;
		this.context = context;
		httpHelper = new HttpStreamResponse();
		lock = new ReentrantLock();
		threads = new ArrayList<DownloadThread>();

		// 首先从数据库查询对应信息
		fileSeed = DownloadDao.getInstance().getTaskByUrl(url);
		if (fileSeed == null || fileSeed.getId()==0||fileSeed.getStatus()==32) { // 不存在则增加该任务
			fileSeed = new DownloadRecord();
			fileSeed.setFileName(DownloadInfo
					.generateFileName(url, fileName));
			fileSeed.setUrl(url);
			fileSeed.setDownloadedSize(0L);
			fileSeed.setTotalSize(0L);
			fileSeed.setStatus(16);
			fileSeed.setDirectory(savePath);
			fileSeed.setPackageName(packageName);
			fileSeed.setTitle(title);
			fileSeed.setVersion(version);
			fileSeed.setChecksum(checksum);				
			DownloadDao.getInstance().insertTask(fileSeed);			
		}
		fileSeed = DownloadDao.getInstance().getTaskByUrl(url);
	}

	/** 创建HTTP连接 */
	private HttpURLConnection openConnection(long startPos, long endPos) {
		// With no network the task is marked paused and null is returned, which DownloadRunnable
		// treats as a pause.
		httpHelper.checkNetwork(context);
		
		HttpURLConnection connection = null;
		if (!httpHelper.networkAvailable) {	
			httpHelper.setFailed(true);
			fileSeed.setStatus(16);
			return connection;
		}
        try {
        	// 版本号小于1且文件总大小为0时，使用带_1后缀的url
        	URL u = null;
			// Example: version "0" with total size 0 requests url + "_1". Otherwise the imei and
			// aid are appended as query parameters, joined with & when a ? appears after the first
			// character and with ? otherwise.
			if (!TextUtils.isEmpty(fileSeed.getVersion()) && NumberParser.parseInt(fileSeed.getVersion()) < 1 && fileSeed.getTotalSize() == 0) {
				u = new URL(fileSeed.getUrl() + "_1");
			} else {
				String seedUrl = "imei=" + DeviceInfo.getImei() + "&aid=" + DeviceInfo.getAid();

				if (fileSeed.getUrl().indexOf("?") > 0)
					seedUrl = "&" + seedUrl;
				else
					seedUrl = "?" + seedUrl;
				u = new URL(fileSeed.getUrl() + seedUrl);
			}
        	if (httpHelper.needsProxy()) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
                connection = (HttpURLConnection) u.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) u.openConnection();
            }
        } catch (Exception e) {
            return connection;
        }
        //连接超时为20s
        connection.setConnectTimeout(20 * 1000);
        connection.setReadTimeout(20 * 1000);
        //填充请求头
        if (endPos > startPos) {
            connection.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
        } else {
            connection.setRequestProperty("Range", "bytes=" + startPos + "-");
        }
        return connection;
	}

	static HttpURLConnection openTaskConnection(DownloadTask task, long startPos, long endPos) {
		return task.openConnection(startPos, endPos);
	}

	/** 删除目录下的文件，目录为空时删除目录本身 */
	private void deleteDirectory(String delpath) {
		// Deletes the entries one level down and recurses into subdirectories; the given directory
		// itself is removed only if it was already empty when called.
		File file = new File(delpath);
		if (file.exists() && file.isDirectory()) {
			int filenum = file.listFiles().length;
			if (filenum == 0) {
				file.delete();
			} else {
				File[] delfile = file.listFiles();
				int torf = file.listFiles().length;
				for (int i = 0; i < torf; i++) {
					if (delfile[i].isDirectory())
						deleteDirectory(delfile[i].getAbsolutePath());
					delfile[i].delete();
				}
			}
		}
	}

	private void mergeParts(List<DownloadProgress> files, String newFile)
			throws IOException {

		// Joins the part files into newFile in the order of the fileParts field; part files that
		// do not exist are skipped, so the output can come out shorter than the total size.
		File file = new File(newFile);
		if (!file.exists())
			file.createNewFile();
		FileChannel outChannel = null;
		FileChannel inChannel = null;
		// 合并所有文件到新文件
		try {
			outChannel = new FileOutputStream(file).getChannel();
			for (int i = 0; i < fileParts.size(); i++) {
				DownloadProgress f = fileParts.get(i);
				File part = new File(f.getDirectory() + f.getFileName());
				if (part.exists()) {
					inChannel = new FileInputStream(part)
							.getChannel();
					inChannel.transferTo(0, inChannel.size(), outChannel);
					inChannel.close();
				}
			}
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (outChannel != null)
				outChannel.close();
			if (null != inChannel)
				inChannel.close();
		}
	}

	final void createParts() {
		// Example: a total of 1003 gives partsize 200 and ranges 0-199, 200-399, 400-599 and
		// 600-799; the last part covers 800-1002 with limit 203, taking the remainder.
		long partsize = (fileSeed.getTotalSize() / 5);
		String tempdir = buildTempName();
		for (int i = 0; i < 5; i++) {
			DownloadProgress fi = new DownloadProgress();
			long begin = i * partsize;
			long end = (i + 1) * partsize - 1;

			if (i == 4) {
				fi.setEndOffset(fileSeed.getTotalSize() - 1);
				fi.setLimit(fileSeed.getTotalSize() - begin);
			} else {
				fi.setEndOffset(end);
				fi.setLimit(end - begin + 1);
			}
			fi.setOffset(begin);
			fi.setPosition(0L);
			fi.setGroupId(fileSeed.getId());
			fi.setFlags(0);
			fi.setSourceType(i);
			fi.setTaskId(0);
			// All parts share one temp directory named by tempdir, but each file name calls
			// buildTempName again, giving a timestamp plus random value plus part index.
			fi.setDirectory(savePath + "/" + "temp" + "/" + tempdir + "/");
			fi.setFileName(buildTempName() + "_" + i + ".tmp");
			// Each part is stored with position 0; DownloadRunnable later rereads the parts from
			// DownloadDao by file id.
			DownloadDao.getInstance().insertPart(fi);

			File newfile = new File(fi.getDirectory());
			if (newfile != null && !newfile.exists()) {
				newfile.mkdirs();
			}
			File f = new File(fi.getDirectory() + fi.getFileName());
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException e) {

				}
			}
		}
	}

	final void startDownload() {
		// Requires fileParts to be loaded; with no active network the task is paused and announced
		// instead.
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			// 网络无效
			fileSeed.setStatus(16);
			sendStateBroadcast();
			return;
		}

		// An empty part list counts as finished: status 8 is broadcast and no threads start.
		if (fileParts.size() == 0) {
			fileSeed.setStatus(8);
			sendStateBroadcast();
		} else {

			threads = new ArrayList<DownloadThread>();

			for (int i = 0; i < fileParts.size(); i++) {
				DownloadProgress fi = fileParts.get(i);
				// Only parts whose position is below their limit get a thread, so completed ranges
				// are skipped; threads is replaced, so pause interrupts only this batch.
				if (fi.getPosition() < fi.getLimit()) {

					DownloadThread td = new DownloadThread(this);
					td.setDaemon(true);
					td.state = fi;
					threads.add(td);
					executor.submit(td);
				}
			}

			fileSeed.setStatus(2);
			DownloadDao.getInstance().setTaskStatus(fileSeed.getId(),
					2);
			sendStateBroadcast();
		}
	}

	final void resumeDownload() {

		fileSeed = DownloadDao.getInstance().getTaskById(fileSeed.getId());

		fileParts = DownloadDao.getInstance().getPartsByFileId(
				fileSeed.getId());
		BufferedOutputStream outputStream = null;
		try {
			File file = new File(fileSeed.getDirectory(), fileSeed.getFileName());
			if (file.exists()) {
				// A final file that already matches the total size counts as finished without
				// merging; a file of any other length is deleted and rebuilt from the parts.
				if (file.length() == fileSeed.getTotalSize()) {
					DownloadDao.getInstance().cancelTask(fileSeed.getId());
					DownloadDao.getInstance().setTaskStatus(fileSeed.getId(),
							8);
					fileSeed.setStatus(8);
					return;
				} else {
					file.delete();
				}
			}

			mergeParts(fileParts, new File(fileSeed.getDirectory(),
					fileSeed.getFileName()).getPath());
			// 删除多余临时文件
			String temppath = "";
			for (int i = 0; i < fileParts.size(); i++) {
				DownloadProgress tempFile = fileParts.get(i);
				File delfile = new File(tempFile.getDirectory() + tempFile.getFileName());
				delfile.delete();
				temppath = tempFile.getDirectory();
			}
			if (temppath != "")
				deleteDirectory(temppath);

			DownloadDao.getInstance().cancelTask(fileSeed.getId());

			DownloadDao.getInstance().setTaskStatus(fileSeed.getId(),
					8);
			fileSeed.setStatus(8);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != outputStream) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Example shape: a 17-digit local timestamp in 12-hour form, followed by a random nonnegative
	 * int.
	 */
	private String buildTempName() {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyyMMddhhmmssSSS", Locale.getDefault());
		return formatter.format(date) + (int) (Math.random() * Integer.MAX_VALUE);
	}

	final void sendStateBroadcast() {
		// Limiting the intent to this package keeps the broadcast inside the app; the whole
		// DownloadRecord travels as the FileSeed extra.
		Intent i = new Intent("app_download_broadcast_action");
		i.setPackage(context.getPackageName());
		i.putExtra("FileSeed", fileSeed);
		context.sendBroadcast(i);
	}

	public void start2() {
		// A task already at status 2 is not started again; preparation runs on a new plain thread,
		// not on the executor.
		if (fileSeed.getStatus() != 2) {
			new Thread(new DownloadRunnable(this)).start();
		}
	}

	public void setFileSeed(DownloadRecord fileSeed) {
		this.fileSeed = fileSeed;
	}

	public void pause() {
		// Interrupts each thread from the latest startDownload batch and ignores any exception,
		// then broadcasts and stores status 16.
		fileSeed.setStatus(16);
		// 强制终止所有相关下载线程
		int size = threads.size();
		for (int j = 0; j < size; j++) {
			DownloadThread td = threads.get(j);
			if (td != null) {
				try {
					td.interrupt();
				} catch (Exception e) {
					continue;
				}
			}
		}
		sendStateBroadcast();
		DownloadDao.getInstance().setTaskStatus(fileSeed.getId(),
				16);
	}

	public DownloadRecord getFileSeed() {
		return fileSeed;
	}
	
}
