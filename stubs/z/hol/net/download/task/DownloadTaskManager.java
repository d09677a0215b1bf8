/*
 * Stand-in for the maker's z.hol download manager (outside code no registry serves): keeps the
 * download tasks of this process, downloads them one at a time over HTTP with FileDownloader, and
 * pauses, resumes and deletes them. Listeners hear of every change on the main thread.
 */
package z.hol.net.download.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import z.hol.model.FileInfo;
import z.hol.net.download.DownloadListener;
import z.hol.net.download.DownloadUtils;
import z.hol.net.download.FileDownloader;
import z.hol.net.download.model.DownloadItem;

public class DownloadTaskManager {

    public static final int STATUS_ERROR = -1;
    public static final int STATUS_READY = 0;
    public static final int STATUS_PROCESSING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_WAITING = 4;

    private static DownloadTaskManager instance;

    private final Map<Long, DownloadTask> tasks = new LinkedHashMap<Long, DownloadTask>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Queues the download of url into info's file path; a task of the same id is replaced.
     */
    public void addTask(String url, FileInfo info) {
        DownloadTask task = new DownloadTask(url, info);
        DownloadTask old;
        synchronized (this) {
            old = tasks.put(task.getId(), task);
            task.status = STATUS_WAITING;
        }
        if (old != null && old.downloader != null) {
            old.downloader.cancel();
        }
        final long id = task.getId();
        post(new Event() {
            public void fire(DownloadListener l) {
                l.onTaskAdded(id);
                l.onTaskWaiting(id);
                l.onPending(id);
            }
        });
        enqueue(task);
    }

    public synchronized DownloadTask getTask(long id) {
        return tasks.get(id);
    }

    public synchronized List<DownloadItem> getTasks() {
        return new ArrayList<DownloadItem>(tasks.values());
    }

    /**
     * One of the STATUS_ values; STATUS_ERROR for an unknown id.
     */
    public synchronized int getStatus(long id) {
        DownloadTask task = tasks.get(id);
        return task == null ? STATUS_ERROR : task.status;
    }

    /**
     * Stops a waiting or running task; what it has saved stays for resumeTask.
     */
    public void pauseTask(long id) {
        DownloadTask task;
        synchronized (this) {
            task = tasks.get(id);
            if (task == null || task.status == STATUS_PAUSED || task.status == STATUS_COMPLETED
                    || task.status == STATUS_ERROR) {
                return;
            }
            task.status = STATUS_PAUSED;
        }
        if (task.downloader != null) {
            task.downloader.cancel();
        }
        statusChanged(task);
    }

    /**
     * Queues a paused or failed task again; it continues from the bytes already saved.
     */
    public void resumeTask(long id) {
        final DownloadTask task;
        synchronized (this) {
            task = tasks.get(id);
            if (task == null || (task.status != STATUS_PAUSED && task.status != STATUS_ERROR)) {
                return;
            }
            task.status = STATUS_WAITING;
        }
        post(new Event() {
            public void fire(DownloadListener l) {
                l.onTaskResumed(task.getId(), task.downloadedSize, task.totalSize);
                l.onTaskStatusChanged(task.getId(), STATUS_WAITING);
                l.onTaskWaiting(task.getId());
                l.onPending(task.getId());
            }
        });
        enqueue(task);
    }

    /**
     * Stops and forgets the task; the file of an unfinished task is deleted with it.
     */
    public void deleteTask(final long id) {
        DownloadTask task;
        synchronized (this) {
            task = tasks.remove(id);
        }
        if (task == null) {
            return;
        }
        boolean finished = task.status == STATUS_COMPLETED;
        task.status = STATUS_ERROR;
        final FileDownloader downloader = task.downloader;
        if (downloader != null) {
            downloader.cancel();
        }
        if (!finished) {
            final File file = new File(task.fileInfo.getFilePath());
            // Deleted on the download thread, after a running download has let go of the file.
            executor.execute(new Runnable() {
                public void run() {
                    file.delete();
                }
            });
        }
        post(new Event() {
            public void fire(DownloadListener l) {
                l.onTaskCancelled(id);
                l.onCancel(id);
                l.onTaskRemoved(id);
                l.onRemoved(id);
            }
        });
    }

    private void enqueue(final DownloadTask task) {
        executor.execute(new Runnable() {
            public void run() {
                FileDownloader downloader;
                boolean resumed;
                synchronized (DownloadTaskManager.this) {
                    if (task.status != STATUS_WAITING || tasks.get(task.getId()) != task) {
                        return;
                    }
                    task.status = STATUS_READY;
                    resumed = task.started;
                    task.started = true;
                    downloader = new FileDownloader(task.getId(), task.url,
                            task.fileInfo.getFilePath(), new TaskProgress(task));
                    task.downloader = downloader;
                }
                // A resumed task was reported as started when it first ran.
                if (!resumed) {
                    statusChanged(task);
                }
                downloader.run();
                task.downloader = null;
            }
        });
    }

    /**
     * Turns the file events of one task's download into task state and listener calls.
     */
    private class TaskProgress extends DownloadListener {
        private final DownloadTask task;

        TaskProgress(DownloadTask task) {
            this.task = task;
        }

        private boolean active() {
            return task.status == STATUS_READY || task.status == STATUS_PROCESSING;
        }

        @Override
        public void onConnected(long id, final long received, final long total) {
            if (!active()) return;
            task.downloadedSize = received;
            task.totalSize = total;
            task.status = STATUS_PROCESSING;
            statusChanged(task);
        }

        @Override
        public void onProgress(long id, long received, long total) {
            if (!active()) return;
            task.downloadedSize = received;
            task.totalSize = total;
            final long done = received, size = total;
            post(new Event() {
                public void fire(DownloadListener l) {
                    l.onTaskProgress(task.getId(), done, size);
                    l.onProgress(task.getId(), done, size);
                    l.onBytesUpdated(task.getId(), done, size);
                    l.onProgress(task.getId(), DownloadUtils.getPercent(done, size));
                }
            });
        }

        @Override
        public void onComplete(long id) {
            if (!active()) return;
            task.status = STATUS_COMPLETED;
            statusChanged(task);
        }

        @Override
        public void onError(long id, final int errorCode) {
            if (!active()) return;
            task.status = STATUS_ERROR;
            post(new Event() {
                public void fire(DownloadListener l) {
                    l.onTaskStatusChanged(task.getId(), STATUS_ERROR);
                    l.onTaskError(task.getId(), errorCode);
                    l.onError(task.getId(), errorCode);
                    l.onFailed(task.getId());
                }
            });
        }
    }

    private void statusChanged(final DownloadTask task) {
        final int status = task.status;
        final long id = task.getId();
        final long done = task.downloadedSize, size = task.totalSize;
        post(new Event() {
            public void fire(DownloadListener l) {
                l.onTaskStatusChanged(id, status);
                switch (status) {
                case STATUS_READY:
                    l.onTaskStarted(id);
                    l.onStart(id);
                    l.onStarted(id);
                    break;
                case STATUS_PROCESSING:
                    l.onTaskPrepared(id, done, size);
                    l.onConnected(id, done, size);
                    l.onBytesReceived(id, done, size);
                    break;
                case STATUS_PAUSED:
                    l.onTaskPaused(id);
                    l.onPause(id);
                    l.onPaused(id);
                    break;
                case STATUS_COMPLETED:
                    l.onTaskCompleted(id);
                    l.onComplete(id);
                    l.onCompleted(id);
                    break;
                }
            }
        });
    }

    private interface Event {
        void fire(DownloadListener listener);
    }

    private void post(final Event event) {
        handler.post(new Runnable() {
            public void run() {
                for (DownloadListener l : listeners) {
                    event.fire(l);
                }
            }
        });
    }
}
