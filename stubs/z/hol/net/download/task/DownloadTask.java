/*
 * Stand-in for the maker's z.hol download task (outside code no registry serves): one file that
 * DownloadTaskManager downloads, with its size and progress.
 */
package z.hol.net.download.task;

import z.hol.download.core.impl.AppDownloadItem;
import z.hol.model.FileInfo;
import z.hol.model.TaskRecord;
import z.hol.net.download.DownloadUtils;
import z.hol.net.download.FileDownloader;

public class DownloadTask implements AppDownloadItem {

    final String url;
    final FileInfo fileInfo;
    private final TaskRecord record;
    volatile int status;
    volatile long downloadedSize;
    volatile long totalSize = -1;
    volatile FileDownloader downloader;
    boolean started;

    DownloadTask(String url, FileInfo fileInfo) {
        this.url = url;
        this.fileInfo = fileInfo;
        this.record = new TaskRecord(fileInfo.getTime());
    }

    @Override
    public long getId() {
        return fileInfo.getId();
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    /**
     * When the task was added.
     */
    public TaskRecord getRecord() {
        return record;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public int getProgress() {
        return DownloadUtils.getPercent(downloadedSize, totalSize);
    }
}
