/*
 * Sends a batch update in the background. runInBackground builds a ResultInfoRequest and fetches
 * it with the key, title, tags and progress listener given at construction. createMessage then
 * wraps the returned request object as the message's obj.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.os.Message;

import com.app.common.transfer.ProgressListener;
import com.app.common.task.BackgroundTask;
import com.welrovan.windowsphone8.remote.ResultInfoRequest;

/**
 * 批量更新
 */

public class BatchTask extends BackgroundTask {

    private ResultInfoRequest result;
    private String key;
    private String title;
    private String[] tags;
    private ProgressListener listener;

    public BatchTask(Context context, String key, String title, String[] tags, ProgressListener l) {
        super(context);
        this.key = key;
        this.title = title;
        this.tags = tags;
        listener = l;
    }

    @Override
    protected String runInBackground(String... arg) {
        result = new ResultInfoRequest();
        // result becomes whatever fetch returns, not necessarily the instance created on the line
        // above.
        result = result.fetch(context, key, title, tags, listener);
        return super.runInBackground(arg);
    }

    @Override
    protected Message createMessage() {
        Message msg = Message.obtain();
        msg.obj = result;
        return msg;
    }

}
