package com.app.download.bean;

import android.content.Context;

import com.app.common.device.DeviceInfo;
import com.app.common.util.SerializeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's downloads (DownloadInfo records, saved in the data folder) and starts, pauses
 * and cancels them through its DownloadTaskManager.
 */
public class DownloadManager {
    private static DownloadManager instance;

    public final TaskStore taskStore = new TaskStore();
    public final DownloadTaskManager taskManager = new DownloadTaskManager();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Adds the download to the store and starts it; when toggle is set and it is running already,
     * pauses it instead.
     */
    public void execute(Context context, DownloadInfo info, boolean toggle) {
        if (toggle && taskManager.isDownloading(info.getUrl())) {
            setPaused(info, true);
            return;
        }
        taskStore.add(info);
        info.setPaused(false);
        taskManager.start(context.getApplicationContext(), info, this);
    }

    /** Marks the download paused; a running one stops after its current block. */
    public void setPaused(DownloadInfo info, boolean paused) {
        info.setPaused(paused);
        if (paused && !taskManager.isDownloading(info.getUrl()) && !info.hasStatus(8)) {
            info.setStatus(16);
        }
        taskStore.save();
    }

    /** Stops the download, forgets it and deletes its file. */
    public void cancel(Context context, DownloadInfo info) {
        info.setPaused(true);
        taskStore.remove(info);
        new File(info.getFullPath()).delete();
    }

    /** The download records, saved to downloads.dat in the data folder. */
    public static class TaskStore {
        private List<DownloadInfo> items;

        @SuppressWarnings("unchecked")
        private synchronized List<DownloadInfo> items() {
            if (items == null) {
                items = (List<DownloadInfo>) SerializeUtils.readObject(file());
                if (items == null) {
                    items = new ArrayList<DownloadInfo>();
                }
            }
            return items;
        }

        private static String file() {
            return DeviceInfo.getDataDir() + "downloads.dat";
        }

        public synchronized DownloadInfo findByUrl(String url) {
            for (DownloadInfo info : items()) {
                if (info.getUrl().equals(url)) {
                    return info;
                }
            }
            return null;
        }

        /** The record of that url saved under that file name, or null. */
        public synchronized DownloadInfo query(String url, String fileName) {
            for (DownloadInfo info : items()) {
                if (info.getUrl().equals(url) && info.getFileName().equals(fileName)) {
                    return info;
                }
            }
            return null;
        }

        synchronized void add(DownloadInfo info) {
            if (!items().contains(info)) {
                items().add(info);
            }
            save();
        }

        synchronized void remove(DownloadInfo info) {
            items().remove(info);
            save();
        }

        synchronized void save() {
            if (DeviceInfo.getContext() != null) {
                SerializeUtils.writeObject(new ArrayList<DownloadInfo>(items()), file());
            }
        }
    }
}
