/*
 * Stand-in for the maker's com.mgyun async HTTP listener (outside code no registry serves): what
 * receives the events of the requests made for it, on the main thread, and can cancel them.
 */
package com.mgyun.general.base.http.async;

import com.loopj.android.http.RequestHandle;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ResponseListener {

    private final List<RequestHandle> requests = new ArrayList<RequestHandle>();

    synchronized void addRequest(RequestHandle handle) {
        Iterator<RequestHandle> it = requests.iterator();
        while (it.hasNext()) {
            if (it.next().isFinished()) {
                it.remove();
            }
        }
        requests.add(handle);
    }

    /**
     * Cancels every request of this listener that has not finished.
     */
    public synchronized void cancel() {
        for (RequestHandle handle : requests) {
            handle.cancel(true);
        }
        requests.clear();
    }

    protected abstract void onStart(int type);

    protected abstract void onProgress(int type, int done, int total);

    protected abstract void onRetry(int type, int retry);

    protected abstract void onSuccess(int type, int status, Header[] headers, HttpResult result);

    protected abstract void onFailure(int type, int status, Header[] headers, HttpResult result, Throwable error);

    protected abstract void onFinish(int type);

    protected abstract void onCancel(int type);
}
