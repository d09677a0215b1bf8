/*
 * Gives each started download its own thread, which fetches the url into the record's file after
 * the bytes already there and updates the record's length, speed and progress as blocks arrive.
 * The running map, keyed by url, backs isDownloading and blocks a second start of the same url;
 * the thread always removes its entry and has DownloadManager's store saved when it ends.
 */
package com.app.download.bean;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.app.common.config.AppConfig;
import com.app.common.util.Logger;
import com.welrovan.windowsphone8.cache.BitmapUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the downloads of DownloadManager, one thread each, resuming from what is already on disk;
 * a complete one (an APK) gets a notification when it asks for one, else goes to the installer.
 * Status bits of a DownloadInfo: 1 waiting, 2 downloading, 8 complete, 16 paused, 32 failed.
 */
public class DownloadTaskManager {
    /**
     * Concurrent because download threads remove entries while callers on other threads read the
     * map.
     */
    private final Map<String, DownloadInfo> running = new ConcurrentHashMap<String, DownloadInfo>();

    /** True while the download of that url, or to that file path, is running. */
    public boolean isDownloading(String urlOrPath) {
        for (DownloadInfo info : running.values()) {
            // The path side compares absolute paths as they are, without resolving them any
            // further.
            if (info.getUrl().equals(urlOrPath) || new File(info.getFullPath()).getAbsolutePath().equals(urlOrPath)) {
                return true;
            }
        }
        return false;
    }

    void start(final Context context, final DownloadInfo info, final DownloadManager manager) {
        if (running.containsKey(info.getUrl())) {
            return;
        }
        running.put(info.getUrl(), info);
        info.setStatus(2);
        new Thread() {
            @Override
            public void run() {
                try {
                    download(info);
                } catch (Exception e) {
                    Logger.error("download failed: " + info.getUrl(), e);
                    info.setStatus(32);
                } finally {
                    // Runs after success, failure and pause alike, so the url can be started again
                    // and the record's final status is saved.
                    running.remove(info.getUrl());
                    manager.taskStore.save();
                    if (info.hasStatus(8) && info.isShowNotification()) {
                        notifyComplete(context, info);
                    } else if (info.hasStatus(8)) {
                        BitmapUtils.installApk(context, info.getFullPath());
                    }
                }
            }
        }.start();
    }

    private void download(DownloadInfo info) throws Exception {
        File file = new File(info.getFullPath());
        file.getParentFile().mkdirs();
        long done = file.exists() ? file.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.rewrite(info.getUrl())).openConnection();
        connection.setConnectTimeout(20 * 1000);
        connection.setReadTimeout(20 * 1000);
        if (done > 0) {
            connection.setRequestProperty("Range", "bytes=" + done + "-");
        }
        int code = connection.getResponseCode();
        // 416 means the requested range starts at or past the end of the resource, which is taken
        // here as the file being whole already.
        if (code == 416) {
            connection.disconnect();
            info.setStatus(8);
            return;
        }
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            connection.disconnect();
            throw new Exception("HTTP " + code);
        }
        // 200 means the server sent the whole body and ignored Range, so writing starts over at
        // byte 0.
        if (code == HttpURLConnection.HTTP_OK) {
            done = 0;
        }
        long length = connection.getContentLength();
        // Content length counts only this reply's bytes: 1,000,000 on disk plus a 206 of 500,000
        // gives 1,500,000; an unknown length (-1) leaves the total at -1.
        info.setTotalLength(length < 0 ? -1 : done + length);
        long start = System.currentTimeMillis();
        long startDone = done;
        try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Cuts the file back to the resume point, which after a 200 empties it before it is
            // rewritten.
            out.setLength(done);
            out.seek(done);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                // Checked after each read but before the write, so a pause drops that block and
                // the next run asks for it again.
                if (info.isPaused()) {
                    info.setStatus(16);
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                info.setDownloadedLength(done);
                info.setLastUpdate(now);
                // Counts only this run's bytes per second: 400,000 bytes in 2,000 ms gives
                // 200,000. max(1, ...) avoids dividing by zero within the first millisecond.
                info.setSpeed((done - startDone) * 1000 / Math.max(1, now - start));
                // Progress is left alone while the total is unknown; 750,000 of 1,500,000 gives
                // 50.0.
                if (info.getTotalLength() > 0) {
                    info.setProgress(done * 100.0 / info.getTotalLength());
                }
            }
        }
        info.setProgress(100);
        info.setStatus(8);
    }

    private static void notifyComplete(Context context, DownloadInfo info) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("downloads", "Downloads",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new android.app.Notification.Builder(context, "downloads");
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        // The url's hash is the notification id, so a later completion of the same url replaces
        // the earlier notice.
        nm.notify(info.getUrl().hashCode(), builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(info.getFileName()).setContentText(info.getFullPath()).build());
    }
}
