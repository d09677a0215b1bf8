package com.app.common.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import java.util.Arrays;

/**
 * A task whose runInBackground runs off the main thread; onResult then runs on the main thread
 * and the callback receives the message that createMessage builds. A result of null counts as a
 * failure.
 */
public class BackgroundTask extends AsyncTask<Object, Integer, Object> {
    private static int lastId;

    protected Context context;
    protected boolean refresh;
    protected boolean showProgress;
    protected final int id = ++lastId;
    private TaskCallback callback;

    public BackgroundTask(Context context) {
        this.context = context;
    }

    /** Makes the task fetch again rather than read its cache. */
    public BackgroundTask setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }

    public BackgroundTask setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public BackgroundTask setCallback(TaskCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Runs the task with the given parameters on the thread pool. */
    public BackgroundTask start(String... params) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, (Object[]) params);
        return this;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStatus(id, showProgress);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return doInBackground(Arrays.copyOf(params, params.length, String[].class));
    }

    protected String doInBackground(String... params) {
        return runInBackground(params);
    }

    protected String runInBackground(String... params) {
        return "";
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((String) result);
    }

    protected void onPostExecute(String result) {
        onResult(result);
        Message msg = createMessage();
        if (callback != null) {
            callback.onResult(id, result != null, msg != null ? msg : Message.obtain());
        }
    }

    protected void onResult(String result) {
    }

    /** The message handed to the callback; its obj carries the task's result. */
    protected Message createMessage() {
        return Message.obtain();
    }
}
