/*
 * Stand-in for the maker's z.hol download listener (outside code no registry serves). One listener
 * for all download events: a FileDownloader reports the file hooks (onStart ... onCancel) on its
 * own thread; DownloadTaskManager reports the task hooks (onTask...) and the state hooks
 * (onStarted ... onPending) on the main thread. Every hook does nothing unless overridden.
 */
package z.hol.net.download;

public abstract class DownloadListener {

    public void onPrepare(long id) {
    }

    public void onStart(long id) {
    }

    public void onWait(long id) {
    }

    public void onConnected(long id, long receivedBytes, long totalBytes) {
    }

    public void onProgress(long id, long receivedBytes, long totalBytes) {
    }

    public void onPause(long id) {
    }

    public void onComplete(long id) {
    }

    public void onError(long id, int errorCode) {
    }

    public void onCancel(long id) {
    }

    public void onTaskAdded(long id) {
    }

    public void onTaskWaiting(long id) {
    }

    public void onTaskStarted(long id) {
    }

    public void onTaskPrepared(long id, long downloaded, long total) {
    }

    public void onTaskProgress(long id, long downloaded, long total) {
    }

    public void onTaskStatusChanged(long id, int status) {
    }

    public void onTaskPaused(long id) {
    }

    public void onTaskResumed(long id, long downloaded, long total) {
    }

    public void onTaskCompleted(long id) {
    }

    public void onTaskError(long id, int errorCode) {
    }

    public void onTaskCancelled(long id) {
    }

    public void onTaskRemoved(long id) {
    }

    public void onPending(long id) {
    }

    public void onStarted(long id) {
    }

    public void onBytesReceived(long id, long downloaded, long total) {
    }

    public void onBytesUpdated(long id, long downloaded, long total) {
    }

    public void onProgress(long id, int percent) {
    }

    public void onPaused(long id) {
    }

    public void onCompleted(long id) {
    }

    public void onFailed(long id) {
    }

    public void onRemoved(long id) {
    }
}
