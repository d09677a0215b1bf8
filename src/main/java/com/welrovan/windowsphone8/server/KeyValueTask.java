/*
 * Checks a key value with the server in the background. The constructor builds the query string,
 * runInBackground passes it to ThemeCheckRequest.check, and createMessage puts the returned object
 * in the message.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.os.Message;

import com.app.common.task.BackgroundTask;
import com.welrovan.windowsphone8.remote.ThemeCheckRequest;

public class KeyValueTask extends BackgroundTask {

    private ThemeCheckRequest result;
    private String query;

    public KeyValueTask(Context context, String value) {
        super(context);
        // For example, value "ab12" gives the query "tkeyvalue=ab12".
        query = "tkeyvalue=" + value;
    }

    @Override
    protected String runInBackground(String... arg) {
        result = new ThemeCheckRequest();
        result = result.check(context, query);
        return super.runInBackground(arg);
    }

    @Override
    protected Message createMessage() {
        Message msg = Message.obtain();
        msg.obj = result;
        return msg;
    }
}
