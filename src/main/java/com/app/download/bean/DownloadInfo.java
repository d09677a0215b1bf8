/*
 * Serializable record of one download: its url, target directory and file name, sizes, progress,
 * speed, status bits, retry count and flags. The full constructor turns a null url into an empty
 * one and a null dir into DeviceInfo.getDownloadDir(). It defaults status to 1 and total length to
 * -1, then derives the file name from the url and makes it unique against DownloadManager's task
 * store and the files on disk. Status is tested as a bit mask through hasStatus.
 */
package com.app.download.bean;

import android.text.TextUtils;

import com.app.common.device.DeviceInfo;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;

public class DownloadInfo implements Serializable {
    private long createTime;
    private String url;
    private long totalLength = -1;//总大小
    private long downloadedLength = 0;//已下载的大小
    private long lastUpdate;
    private long speed = 0;
    private int status = 1;
    private boolean paused;
    private String dirPath;
    private String fileName;

    // 下载相关

    private double progress;
    private int retryCount;
    /**
     * Being transient, tag is not serialized and is null after the object is read back.
     */
    private transient Object tag;
    private boolean showNotification;

    public DownloadInfo(String url, String fileName) {
        this(url, fileName, null, null, null);
    }

    public DownloadInfo(String url, String fileName, String dir, Integer status, Integer totalLength) {
        super();
        if (url == null)
            url = "";
        this.url = url;

        if (dir == null) {
            dir=DeviceInfo.getDownloadDir();
        }
        setDirPath(dir);
        setCreateTime(System.currentTimeMillis());
        setStatus(status != null ? status : 1);
        setTotalLength(totalLength != null ? totalLength : -1);
        // This must stay after setDirPath and the url assignment, because uniqueFileName tests
        // dirPath + fileName on disk and queries the store with this.url.
        setFileName(uniqueFileName(generateFileName(url, fileName)));
    }

    /**
     * Returns the text from the last dot onward, dot included. For example, "a.tar.gz" gives ".gz"
     * and "a." gives ".". Returns null when fileName is null or has no dot.
     */
    public static String getFileExtension(String fileName) {
        String ext = null;
        if (fileName != null) {
            int index = fileName.lastIndexOf(".");
            if (index != -1) {
                ext = fileName.substring(index);
            }
        }
        return ext;
    }

    public static String generateFileName(String url, String fileName) {
        url = URLDecoder.decode(url);
        if (TextUtils.isEmpty(fileName)) {// no file name given: use the last path segment
            int lastIndex = url.lastIndexOf("/");
            if (lastIndex < 0 || lastIndex >= url.length() - 1)
                fileName = "unknow";
            else
                fileName = url.substring(lastIndex + 1);
        }

        if (getFileExtension(fileName) == null) {
            int lastIndex = url.lastIndexOf(".");
            String ext = "";
            if (lastIndex < 0 || lastIndex >= url.length() - 1 || lastIndex < url.lastIndexOf("/"))
                ext = "";
            else
                ext = url.substring(lastIndex + 1);
            if (!TextUtils.isEmpty(ext))
                fileName += "." + ext;
        }
        return fileName;
    }

    private void setCreateTime(long l) {
        createTime = l;
    }

    /**
     * Counters, speed, progress and retries are cleared and status goes back to 1. The url,
     * dirPath, fileName and paused flag are kept, and createTime is refreshed.
     */
    public void reset() {
        totalLength = -1;
        downloadedLength = 0;
        status = 1;
        speed = 0;
        progress = 0;
        retryCount = 0;
        setCreateTime(System.currentTimeMillis());
    }

    public void setProgress(double _progress) {
        progress = _progress;
    }

    public void setStatus(int _status) {
        // Statuses 16 and 32 each add one retry and clear progress on every call, even when the
        // status is already the same.
        if (_status == 16) {
            setRetryCount(retryCount + 1);
            setProgress(0);
        }
        if (_status == 32) {
            setRetryCount(retryCount + 1);
            setProgress(0);
        }
        status = _status;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setPaused(boolean isPaused) {
        paused = isPaused;
    }

    public String getUrl() {
        return url;
    }

    /**
     * An empty name falls back to the url's hash code as text, and the name is then trimmed. A
     * "(n)" prefix is put on the original name until neither the task store holds (url, fileName)
     * nor dirPath + fileName exists. For example, if "a.apk" and "(1)a.apk" are taken, the result
     * is "(2)a.apk". dirPath is joined without a separator, as in getFullPath.
     */
    public String uniqueFileName(String name) {
        int index = 0;
        if (name == null || name.length() == 0) {
            name = url.hashCode() + "";
        }
        name = name.trim();

        String fileName = name;
        boolean conflict = true;
        while (conflict) {
            if (DownloadManager.getInstance().taskStore.query(url, fileName) == null
                    && !new File(dirPath + fileName).exists()) {
                conflict = false;
            } else {
                fileName = "(" + (++index) + ")" + name;
            }
        }

        return fileName;
    }

    public void setSpeed(long i) {
        speed = i;
    }

    /**
     * True if any bit of the argument is set, so hasStatus(16 | 32) with status 16 gives true.
     */
    public boolean hasStatus(int status) {
        return (this.status & status) != 0;
    }

    public String getFileName() {
        return fileName;
    }

    public void setRetryCount(int i) {
        retryCount = i;
    }

    /**
     * The value replaces downloadedLength; it is not added to it.
     */
    public void setDownloadedLength(long incr) {
        downloadedLength = incr;
    }

    public void setFileName(String _fileName) {
        fileName = _fileName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setLastUpdate(long time) {
        lastUpdate = time;
    }

    public void setDirPath(String dir) {
        dirPath = dir;
    }

    public String getFullPath() {
        return dirPath + fileName;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public int getStatus() {
        return status;
    }

    public double getProgress() {
        return progress;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isPaused() {
        return paused;
    }

    public Object getTag() {
        return tag;
    }

    public void setShowNotification(boolean show) {
        showNotification = show;
    }

    public boolean isShowNotification() {
        return showNotification;
    }
}
